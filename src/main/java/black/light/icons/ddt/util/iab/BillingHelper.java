package black.light.icons.ddt.util.iab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * Talks to Play billing: reads the items owned at setup and starts purchases.
 */
public class BillingHelper {

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(int responseCode, String sku);
    }

    public boolean setupDone;
    private final Context context;

    public BillingHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns the skus that the account owns; setupDone once the answer is in.
     */
    public ArrayList<String> startSetup() {
        Bundle owned = IInAppBillingService.service.getPurchases(3, context.getPackageName(), "inapp", null);
        setupDone = owned.getInt("RESPONSE_CODE") == 0;
        ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        return skus == null ? new ArrayList<>() : skus;
    }

    public void launchPurchaseFlow(Activity activity, String sku, String type, OnPurchaseFinishedListener listener, String payload) {
        Bundle answer = IInAppBillingService.service.getBuyIntent(3, activity.getPackageName(), sku, type, payload);
        listener.onPurchaseFinished(answer.getInt("RESPONSE_CODE"), sku);
    }
}
