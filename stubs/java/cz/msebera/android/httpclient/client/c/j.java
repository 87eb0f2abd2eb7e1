// Stand-in for httpclient's HttpRequestBase under its obfuscated name.
package cz.msebera.android.httpclient.client.c;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import java.net.URI;

public abstract class j extends HttpRequestBase {

    public URI e() {
        return getURI();
    }

    public Header[] j() {
        return getAllHeaders();
    }
}
