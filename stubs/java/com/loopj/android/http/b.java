// Stand-in for android-async-http's AsyncHttpRequest under its obfuscated name.
package com.loopj.android.http;

public class b extends AsyncHttpRequest {
    public b(cz.msebera.android.httpclient.impl.client.k client, cz.msebera.android.httpclient.i.e context,
            cz.msebera.android.httpclient.client.c.j request, k handler) {
        super(client, context, request, handler);
    }
}
