/*
 * Turns the result of a purchase query into a stored premium flag and a status message on the
 * Subscriptions screen, reached through handler.owner. Action 0 treats any returned purchase as an
 * active subscription and otherwise records that there is none. Action 1 only ever records a
 * positive result, and under a different key. Neither acts unless billingResult.a is 0, and every
 * message shown is faded in and then handed to a SubscriptionDelayedHide posted 1200 ms later.
 */
package billing.subscriptions;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.Subscriptions.Subscriptions;

import java.util.List;

import y2.k_2;
import y2.s_2;

public final class SubscriptionQueryListener implements s_2 {

    public final int action;

    public final SubscriptionConnectionListener handler;

    public SubscriptionQueryListener(final SubscriptionConnectionListener handler, final int action) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public void c(final k_2 billingResult, final List<Purchase> purchases) {
        switch (action) {
            case 0: {
                queryPurchases_0(billingResult, purchases);
                break;
            }
            default: {
                queryPurchases_1(billingResult, purchases);
                break;
            }
        }
    }

    private void queryPurchases_0(final k_2 billingResult, final List<Purchase> purchases) {
        if (billingResult.a == 0) {
            int i = 0;
            final Subscriptions subscriptions = (Subscriptions) handler.owner;
            // Only the list size decides the branch; the purchases themselves are not read, apart
            // from the logging loop below.
            if (purchases.size() > 0) {

                final SharedPreferences preferences = subscriptions.getSharedPreferences("myAppPrefs", Subscriptions.MODE_PRIVATE);
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("IS_PREMIUM_SUBSCRIBER", true);
                editor.apply();

                subscriptions.statusText.setText(R.string.str_subscription_active);
                subscriptions.statusText.animate()
                        .alpha(1.0f)
                        .setDuration(300);
                new Handler(Looper.getMainLooper()).postDelayed(new SubscriptionDelayedHide(handler, 0), 1200);

                // Logs one line per purchase with a running index; for example, two purchases give
                // " index0" and then " index1".
                for (Purchase purchase : purchases) {
                    Log.d("myApp", " index" + i);
                    i++;
                }
            } else {
                // An empty list sets IS_PREMIUM_SUBSCRIBER to false, overwriting a true stored
                // earlier by this path or by an acknowledgement.
                final SharedPreferences preferences = subscriptions.getSharedPreferences("myAppPrefs", Subscriptions.MODE_PRIVATE);
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("IS_PREMIUM_SUBSCRIBER", false);
                editor.apply();

                subscriptions.statusText.setText(R.string.str_no_active_subscription);
                subscriptions.statusText.animate()
                        .alpha(1.0f)
                        .setDuration(300);
                new Handler(Looper.getMainLooper()).postDelayed(new SubscriptionDelayedHide(handler, 1), 1200);
            }
        }
    }

    private void queryPurchases_1(final k_2 billingResult, final List<Purchase> purchases) {
        if (billingResult.a == 0) {
            if (purchases.size() > 0) {
                final Subscriptions subscriptions = (Subscriptions) handler.owner;
                final SharedPreferences preferences = subscriptions.getSharedPreferences("myAppPrefs", Subscriptions.MODE_PRIVATE);
                final SharedPreferences.Editor editor = preferences.edit();
                // Action 1 writes IS_PREMIUM_USER, not the IS_PREMIUM_SUBSCRIBER key used by
                // action 0, and an empty list leaves it untouched instead of setting it to false.
                editor.putBoolean("IS_PREMIUM_USER", true);
                editor.apply();


                subscriptions.statusText.setText(R.string.str_subscription_active);
                subscriptions.statusText.animate()
                        .alpha(1.0f)
                        .setDuration(300);
                // Action 2 of SubscriptionDelayedHide falls through to its default branch, which
                // makes the same fade call as the other actions.
                new Handler(Looper.getMainLooper()).postDelayed(new SubscriptionDelayedHide(handler, 2), 1200);
            }
        }
    }
}
