// Stand-in for httpclient's DefaultHttpClient under its obfuscated name.
package cz.msebera.android.httpclient.impl.client;

import cz.msebera.android.httpclient.conn.ClientConnectionManager;
import cz.msebera.android.httpclient.params.HttpParams;

public class k extends DefaultHttpClient {
    public k(ClientConnectionManager connectionManager, HttpParams params) {
        super(connectionManager, params);
    }
}
