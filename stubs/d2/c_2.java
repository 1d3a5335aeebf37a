// Stand-in for Play Billing's BillingClient.
package d2;

import android.app.Activity;

import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;

public abstract class c_2 {
    /** consumeAsync. */
    public abstract void a(a_2 params, ConsumeResponseListener listener);

    /** queryPurchasesAsync. */
    public abstract void b(i_2 params, PurchasesResponseListener listener);

    /** startConnection. */
    public abstract void c(d_2 listener);

    public abstract e_2 launchBillingFlow(Activity activity, com.android.billingclient.api.c_2 productDetails);
}
