// Stand-in for Play's in-app billing service: no Play Store; nothing is owned and nothing can be
// bought (billing unavailable). Tests may replace `service` with a subclass.
package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;

public class IInAppBillingService {
    public static IInAppBillingService service = new IInAppBillingService();

    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Log.i("IAB", "getPurchases " + type + ": nothing owned");
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        return result;
    }

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Log.i("IAB", "getBuyIntent " + sku + ": billing unavailable");
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 3);
        return result;
    }
}
