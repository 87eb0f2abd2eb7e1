// Stand-in for android-async-http's JsonHttpResponseHandler under its obfuscated name; the real
// callbacks are routed to the obfuscated ones.
package com.loopj.android.http;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class f extends JsonHttpResponseHandler implements k {

    /** Success with a JSON object. */
    public abstract void a(JSONObject response);

    /** Any failure, including a success whose body is not a JSON object. */
    public abstract void a(Throwable error);

    /** Retry number retryNo. */
    public abstract void a(int retryNo);

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        a(new JSONException("Unexpected response type " + JSONArray.class.getName()));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        a(new JSONException("Unexpected response type " + String.class.getName()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        a(error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray response) {
        a(error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        a(error);
    }

    @Override
    public void onRetry(int retryNo) {
        a(retryNo);
    }
}
