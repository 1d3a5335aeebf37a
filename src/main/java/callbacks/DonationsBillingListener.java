/*
 * A single class serves all four billing callbacks, and each instance is built with a code naming
 * its use. A callback proceeds only when result.a equals OK (0). Owned and updated purchases are
 * each passed to Donations.consumePurchase, and an OK answer to a consume calls markUserAsPremium.
 */
package callbacks;

import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.c_2;
import com.vk.infinity.school.schedule.timetable.Donations;

import java.util.List;

import d2.e_2;
import d2.n_2;

/**
 * Billing answers of Donations: 0 the owned purchases, 1 purchases updated, 2 the product
 * details, 3 a consumed purchase. An owned purchase is consumed, and once consumed the user is
 * marked premium.
 */
public final class DonationsBillingListener implements PurchasesResponseListener, PurchasesUpdatedListener, n_2, ConsumeResponseListener {
    public static final int OK = 0;
    public final Donations donations;
    public final int code;

    public DonationsBillingListener(Donations donations, int code) {
        this.donations = donations;
        this.code = code;
    }

    /**
     * Query answers take the same path as updates, so restored purchases are consumed just like
     * new ones.
     */
    @Override
    public void onQueryPurchasesResponse(e_2 result, List<Purchase> purchases) {
        onPurchasesUpdated(result, purchases);
    }

    @Override
    public void onPurchasesUpdated(e_2 result, List<Purchase> purchases) {
        // A null list or a result other than OK does nothing. Every purchase in the list is
        // consumed, not only the newest.
        if (result.a == OK && purchases != null) {
            for (Purchase purchase : purchases) donations.consumePurchase(purchase);
        }
    }

    @Override
    public void b(e_2 result, List<c_2> productDetails) {
        if (result.a == OK) {
            // The list is stored before the button is enabled on the UI thread, so the Donate
            // handler finds it set once the button is on.
            donations.productDetails = productDetails;
            donations.runOnUiThread(() -> donations.donationAmountButton.setEnabled(true));
        }
    }

    @Override
    public void onConsumeResponse(e_2 result, String purchaseToken) {
        // Each OK consume calls markUserAsPremium, so consuming several purchases calls it several
        // times.
        if (result.a == OK) donations.markUserAsPremium();
    }
}
