/*
 * Relays billing callbacks to the Donations screen it wraps. Purchase lists arriving at a and c
 * are filtered, and each remaining purchase is passed to donations.handlePurchase. b empties the
 * screen's productDetailsList and hands the new product list to a task run on the main thread 2000
 * ms later. d calls onPurchaseAcknowledged. Every path except b acts only when billingResult.a is
 * 0, and all of them share the one Donations instance given at construction.
 */
package billing.subscriptions;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.vk.infinity.school.schedule.timetable.Subscriptions.Donations;

import f.s0_2;

import java.util.ArrayList;
import java.util.List;

import y2.k_2;
import y2.q_2;
import y2.s_2;
import y2.t_2;

public final class DonationBillingListener implements s_2, t_2, y2.b_2, q_2 {

    public final Donations donations;

    public DonationBillingListener(final Donations donations) {
        this.donations = donations;
    }

    @Override
    public void a(final k_2 billingResult, final List<Purchase> purchases) {
        acknowledgePurchase(billingResult, purchases);
    }

    private void acknowledgePurchase(final k_2 billingResult, final List<Purchase> purchases) {
        // A null purchase list is skipped here, unlike in acknowledgeCompletedPurchases below, and
        // no state or acknowledged check is applied before handlePurchase.
        if ((billingResult.a == 0) && (purchases != null)) {
            for (Purchase purchase : purchases) {
                donations.handlePurchase(purchase);
            }
        }
    }

    @Override
    public void b(final ArrayList donationProducts) {
        // The list is cleared at once, so for the 2000 ms before the posted task runs, anything
        // reading productDetailsList sees an empty list.
        donations.productDetailsList.clear();
        new Handler(Looper.getMainLooper()).postDelayed(new s0_2(23, donations, donationProducts), 2000);
    }

    @Override
    public void c(final k_2 billingResult, final List<Purchase> purchases) {
        acknowledgeCompletedPurchases(billingResult, purchases);
    }

    private void acknowledgeCompletedPurchases(final k_2 billingResult, final List<Purchase> purchases) {
        if (billingResult.a == 0) {
            for (Purchase purchase : purchases) {
                // A raw purchase state of 4 means pending; every other state counts as purchased
                if (purchase.c.optInt("purchaseState", 1) != 4) {
                    // optBoolean defaults to true, so a purchase whose JSON lacks the acknowledged
                    // key is treated as already acknowledged and skipped.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        donations.handlePurchase(purchase);
                    }
                }
            }
        }
    }

    @Override
    public void d(final k_2 billingResult) {
        handleAcknowledgeResult(billingResult);
    }

    private void handleAcknowledgeResult(final k_2 billingResult) {
        if (billingResult.a == 0) {
            donations.onPurchaseAcknowledged();
        }
    }
}
