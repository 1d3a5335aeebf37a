/*
 * Drives acknowledgement of subscription purchases for the Subscriptions screen. Purchase lists
 * arriving at a or c become y2.a_2 parameters, each holding one purchase token, and are sent to
 * billingClient.A with a fresh listener of this class. That listener's d method, on a 0 code,
 * shows a status message, schedules its fade-out and records IS_PREMIUM_SUBSCRIBER as true. b
 * clears the screen's product list and hands the new products to a task posted 2000 ms later on
 * the main thread.
 */
package billing.subscriptions;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.Subscriptions.Subscriptions;

import f.s0_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import y2.k_2;
import y2.q_2;
import y2.s_2;
import y2.t_2;

public final class SubscriptionBillingListener implements t_2, s_2, q_2, y2.b_2 {

    public final Subscriptions subscriptions;

    public SubscriptionBillingListener(final Subscriptions subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public void b(final ArrayList subscriptionProducts) {
        subscriptions.productDetailsList.clear();
        new Handler(Looper.getMainLooper()).postDelayed(new s0_2(24, subscriptions, subscriptionProducts), 2000);
    }

    @Override
    public void a(final k_2 billingResult, final List<Purchase> purchases) {
        acknowledgePurchase(billingResult, purchases);
    }

    private void acknowledgePurchase(final k_2 billingResult, final List<Purchase> purchases) {
        if ((billingResult.a == 0) && (purchases != null)) {
            // Every purchase in the list is sent on, whatever its state or acknowledged flag,
            // unlike the filtered loop in acknowledgeCompletedPurchases.
            for (Purchase purchase : purchases) {
                final JSONObject purchaseJson = purchase.c;
                // The token key is read first, and purchaseToken is used only when token is
                // absent.
                final String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                final y2.a_2 params = new y2.a_2(1);

                params.b = purchaseToken;

                subscriptions.billingClient.A(params, new SubscriptionBillingListener(subscriptions));
            }
        }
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
                    // A missing acknowledged key counts as true, so only purchases whose JSON
                    // explicitly holds false are sent for acknowledgement here.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        final JSONObject purchaseJson = purchase.c;
                        final String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        final y2.a_2 params = new y2.a_2(1);

                        params.b = purchaseToken;

                        subscriptions.billingClient.A(params, new SubscriptionBillingListener(subscriptions));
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
            subscriptions.statusText.setText(R.string.user_dim_background_active);
            subscriptions.statusText.animate()
                    .alpha(1.0f)
                    .setDuration(300);
            // After 1200 ms, SubscriptionDelayedTask action 3 fades the status text out again over
            // 300 ms; by then the 300 ms fade-in started above has finished.
            new Handler(Looper.getMainLooper()).postDelayed(new SubscriptionDelayedTask(subscriptions, 3), 1200);

            final SharedPreferences preferences = subscriptions.getSharedPreferences("myAppPrefs", Subscriptions.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("IS_PREMIUM_SUBSCRIBER", true);
            // apply updates the preferences in memory at once and writes them to disk in the
            // background, so a read made right after this already sees true.
            editor.apply();
        }
    }
}
