// Stand-in for httpclient's HttpGet under its obfuscated name (as the app's GET request).
package com.loopj.android.http;

import cz.msebera.android.httpclient.client.methods.HttpGet;
import java.net.URI;

public class e extends cz.msebera.android.httpclient.client.c.j {

    public e(String url) {
        setURI(URI.create(url));
    }

    @Override
    public String getMethod() {
        return HttpGet.METHOD_NAME;
    }
}
