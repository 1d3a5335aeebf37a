/*
 * Handles every clickable element of the Subscriptions screen, dispatching on the action given at
 * construction. Actions 0 to 2 move the highlight between three plan views and store the choice in
 * selectedPlan. Action 3 starts a purchase for the product at that index in productDetailsList, 4
 * opens a store page, 5 builds a new billing client and starts its connection, and any other value
 * behaves like the back button. The plan choice, product list and billing client all live on the
 * shared Subscriptions object, so billingConnection and product loading must come before a
 * successful action-3 click.
 */
package billing.subscriptions;

import app.adapters.BillingClientCallback;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.internal.play_billing.zzm;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.Subscriptions.Subscriptions;

import java.util.ArrayList;
import java.util.Objects;

import m6.a0_2;

import y2.o_2;
import y2.p_2;

public final class SubscriptionClickListener implements View.OnClickListener {

    public final Subscriptions subscriptions;

    public final int action;

    public SubscriptionClickListener(
            final Subscriptions subscriptions,
            final int action) {
        this.action = action;
        this.subscriptions = subscriptions;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0: {
                selectTonotifications();
                break;
            }
            case 1: {
                selectMore();
                break;
            }
            case 2: {
                selectBlur();
                break;
            }
            case 3: {
                subscribe();
                break;
            }
            case 4: {
                writeReview();
                break;
            }
            case 5: {
                billingConnection();
                break;
            }
            default: {
                image_goBack();
                break;
            }
        }
    }

    /**
     * Each select method first plays a 400 ms animation, with its two int arguments in reverse
     * order, on whichever other plan is currently selected. It then plays a 700 ms animation in
     * forward order on its own plan. Clicking the plan that is already chosen skips the reverse
     * step and replays the forward one.
     */
    private void selectTonotifications() {
        if (subscriptions.selectedPlan == subscriptions.secondPlanIndex) {
            Subscriptions.animateSelection(
                    1783410512,
                    -14078138,
                    subscriptions.secondPlanView,
                    400
            );
        }

        if (subscriptions.selectedPlan == subscriptions.thirdPlanIndex) {
            Subscriptions.animateSelection(
                    1783410512,
                    -14078138,
                    subscriptions.thirdPlanView,
                    400
            );
        }
        Subscriptions.animateSelection(
                -14078138,
                1783410512,
                subscriptions.firstPlanView,
                700
        );
        // The first plan is stored as the literal 0, while the others use secondPlanIndex and
        // thirdPlanIndex; selectMore and selectBlur test for 0 to find this plan.
        subscriptions.selectedPlan = 0;
    }

    private void selectMore() {
        if (subscriptions.selectedPlan == 0) {
            Subscriptions.animateSelection(
                    1783410512,
                    -14078138,
                    subscriptions.firstPlanView,
                    400
            );
        }

        if (subscriptions.selectedPlan == subscriptions.thirdPlanIndex) {
            Subscriptions.animateSelection(
                    1783410512,
                    -14078138,
                    subscriptions.thirdPlanView,
                    400
            );
        }

        Subscriptions.animateSelection(
                -14078138,
                1783410512,
                subscriptions.secondPlanView,
                700
        );
        subscriptions.selectedPlan = subscriptions.secondPlanIndex;
    }

    private void selectBlur() {
        if (subscriptions.selectedPlan == subscriptions.secondPlanIndex) {
            Subscriptions.animateSelection(
                    1783410512,
                    -14078138,
                    subscriptions.secondPlanView,
                    400
            );
        }

        if (subscriptions.selectedPlan == 0) {
            Subscriptions.animateSelection(
                    1783410512,
                    -14078138,
                    subscriptions.firstPlanView,
                    400
            );
        }

        Subscriptions.animateSelection(
                -14078138,
                1783410512,
                subscriptions.thirdPlanView,
                700
        );
        subscriptions.selectedPlan = subscriptions.thirdPlanIndex;
    }

    private void subscribe() {
        final ArrayList<p_2> selectedProductDetails = subscriptions.productDetailsList;

        // With an empty list, for example before product details have arrived, no purchase starts;
        // an error message is shown instead, and SubscriptionDelayedTask action 2 fades it out
        // after 2700 ms.
        if (selectedProductDetails.isEmpty()) {
            subscriptions.statusText.setText(subscriptions.getString(R.string.str_oops_something_went_wrong_please_verify_your_internet_connection_is_working_and_try_again));
            subscriptions.statusText.animate()
                    .alpha(1.0f)
                    .setDuration(300);
            new Handler(Looper.getMainLooper()).postDelayed(new SubscriptionDelayedTask(subscriptions, 2), 2700);
        } else {
            // selectedPlan must be a valid index into the list, that is 0, secondPlanIndex or
            // thirdPlanIndex as set by the select methods.
            final p_2 productDetails = selectedProductDetails.get(subscriptions.selectedPlan);

            final f.f_2 paramsBuilder = new f.f_2((Object) null);

            paramsBuilder.b = productDetails;
            if (Objects.nonNull(productDetails.a())) {
                final String offerToken = Objects.requireNonNull(productDetails.a()).a;
                paramsBuilder.c = offerToken;
            }
            // Whatever the block above stored, c ends up as the a of the first o_2 in h, so h
            // needs at least one element or get(0) throws.
            final String offerToken = ((o_2) productDetails.h
                    .get(0))
                    .a;
            paramsBuilder.c = offerToken;
            zzm.zzc((p_2) paramsBuilder.b, "ProductDetails is required for constructing ProductDetailsParams.");
            zzm.zzc((String) paramsBuilder.c, "offerToken is required for constructing ProductDetailsParams.");
            final y2.g_2 productParams = new y2.g_2(paramsBuilder);

            // The purchase flow is built from a single-element list that holds only the selected
            // plan's parameters.
            final Object[] productParamsArray = {productParams};
            com.bumptech.glide.f_2.c(1, productParamsArray);
            final a0_2 productParamsList = m6.p_2.k(1, productParamsArray);

            final y2.f_2 billingFlowParams = new y2.f_2();
            billingFlowParams.a = new ArrayList<>(productParamsList);

            subscriptions.billingClient.C(subscriptions, billingFlowParams.a());
        }
    }

    private void writeReview() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.sleepapp"));
        // setPackage limits the view intent to that one package instead of letting the system
        // offer other handlers for the link.
        intent.setPackage("com.android.vending");
        subscriptions.startActivity(intent);
    }

    private void billingConnection() {
        final BillingClientCallback purchasesUpdatedListener = new BillingClientCallback(29);
        // This overwrites subscriptions.billingClient, so any earlier client is no longer
        // reachable from the screen; the connection listener is given this new client as well.
        subscriptions.billingClient = new y2.d_2(subscriptions, purchasesUpdatedListener, true);
        subscriptions.billingClient.E(new SubscriptionConnectionListener(0, subscriptions, subscriptions.billingClient));
    }

    private void image_goBack() {
        // This delegates to the activity's onBackPressed and applies for action values of 6 and
        // above as well as for negative ones.
        subscriptions.onBackPressed();
    }
}
