// Stands in for MaterialDrawer's IDrawerItem (obfuscated name c.a.a).
package com.mikepenz.materialdrawer.c.a;

public interface a {
    /** The item's identifier. */
    long c();
}
