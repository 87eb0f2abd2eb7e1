// Stands in for MaterialDrawer's ProfileDrawerItem (obfuscated name c.j): a name for the header.
package com.mikepenz.materialdrawer.c;

public class j {

    private String name;

    public j a(String name) {
        this.name = name;
        return this;
    }

    public j m() {
        return this;
    }

    /** The name the header shows. */
    public String getName() {
        return name;
    }
}
