// Stand-in for httpclient's BasicHttpContext under its obfuscated name.
package cz.msebera.android.httpclient.i;

import cz.msebera.android.httpclient.protocol.BasicHttpContext;

public class e extends BasicHttpContext {
}
