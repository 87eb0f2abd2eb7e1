// Stand-in for android-async-http's ResponseHandlerInterface under its obfuscated name.
package com.loopj.android.http;

import cz.msebera.android.httpclient.Header;
import java.net.URI;

public interface k extends ResponseHandlerInterface {

    default boolean a() {
        return getUseSynchronousMode();
    }

    default boolean b() {
        return getUsePoolThread();
    }

    default void a(URI requestURI) {
        setRequestURI(requestURI);
    }

    default void a(Header[] requestHeaders) {
        setRequestHeaders(requestHeaders);
    }
}
