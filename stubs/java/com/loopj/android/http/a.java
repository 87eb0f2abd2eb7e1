// Stand-in for android-async-http's AsyncHttpClient under its obfuscated name, exposing the parts
// the app reaches directly as fields.
package com.loopj.android.http;

import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import java.util.concurrent.ExecutorService;

public class a extends AsyncHttpClient {

    public final cz.msebera.android.httpclient.impl.client.k b;
    public final cz.msebera.android.httpclient.i.e c_3 = new cz.msebera.android.httpclient.i.e();
    public final ExecutorService d = getThreadPool();
    public final boolean e_3 = isUrlEncodingEnabled();

    public a() {
        // Same connection manager and params as the real client, plus its interceptors (headers,
        // gzip, auth) and retry handler, in the same order.
        DefaultHttpClient real = (DefaultHttpClient) getHttpClient();
        b = new cz.msebera.android.httpclient.impl.client.k(real.getConnectionManager(), real.getParams());
        b.clearRequestInterceptors();
        for (int n = 0; n < real.getRequestInterceptorCount(); n++) {
            b.addRequestInterceptor(real.getRequestInterceptor(n));
        }
        b.clearResponseInterceptors();
        for (int n = 0; n < real.getResponseInterceptorCount(); n++) {
            b.addResponseInterceptor(real.getResponseInterceptor(n));
        }
        b.setHttpRequestRetryHandler(real.getHttpRequestRetryHandler());
    }

    public static String a(boolean shouldEncodeUrl, String url) {
        return getUrlWithQueryString(shouldEncodeUrl, url, null);
    }
}
