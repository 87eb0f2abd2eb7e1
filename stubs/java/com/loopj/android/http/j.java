// Stand-in for android-async-http's RequestHandle under its obfuscated name.
package com.loopj.android.http;

public class j extends RequestHandle {
    public j(b request) {
        super(request);
    }
}
