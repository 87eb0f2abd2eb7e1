/*
 * Creates a BillingHelper in onCreate and records each owned sku that setup reports. It also
 * offers a listener that records a bought sku or shows the failure code.
 */
package black.light.icons.ddt.util.iab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import black.light.icons.ddt.ThemeApp;

/**
 * Sets billing up on creation and records the owned and bought items in the IconManager.
 */
public class BillingActivity extends AppCompatActivity {

    public BillingHelper billingHelper;

    public final BillingHelper.OnPurchaseFinishedListener purchaseFinishedListener = (responseCode, sku) -> {
        // Code 0 is success. Any other code is shown, so a 3 reads "Purchase failed (3)".
        if (responseCode == 0) {
            ThemeApp.iconManager.addPurchase(sku);
        } else {
            Toast.makeText(this, "Purchase failed (" + responseCode + ")", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingHelper = new BillingHelper(this);
        // Setup answers on the calling thread, so the owned skus are recorded before onCreate
        // returns.
        for (String sku : billingHelper.startSetup()) {
            ThemeApp.iconManager.addPurchase(sku);
        }
    }
}
