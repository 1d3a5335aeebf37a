/*
 * Shared by the Donate and Restore buttons of Donations. Any action other than 0 takes the restore
 * path.
 */
package callbacks;

import android.view.View;

import com.android.billingclient.api.c_2;
import com.vk.infinity.school.schedule.timetable.Donations;

import d2.i_2;

/**
 * 0 Donate: the purchase flow for the selected product. 1 Restore: the owned purchases are
 * queried again.
 */
public final class DonationsClickListener implements View.OnClickListener {
    public final Donations donations;
    public final int action;

    public DonationsClickListener(Donations donations, int action) {
        this.donations = donations;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            // selectedAmount indexes productIds, so it must be in range; the seek bar sets it from
            // its progress.
            String productId = donations.productIds.get(donations.selectedAmount);
            for (c_2 details : donations.productDetails) {
                // The loop does not stop at the first match. If no details carry this id, nothing
                // is launched.
                if (details.getProductId().equals(productId)) donations.billingClient.launchBillingFlow(donations, details);
            }
        } else {
            i_2.a_2 queryPurchasesBuilder = new i_2.a_2();
            queryPurchasesBuilder.a = "inapp";
            // The answer goes to a listener built with code 0, so restored purchases are consumed
            // as on the first query.
            donations.billingClient.b(queryPurchasesBuilder.a(), new DonationsBillingListener(donations, 0));
        }
    }
}
