/*
 * Handles clicks on the donation screen and chooses its behaviour by the action given at
 * construction. Action 0 starts a purchase of the product at donations.selectedProduct; any other
 * value builds a new billing client and starts its connection. The purchase path reads
 * donations.billingClient and donations.productDetailsList, so the connection path and product
 * loading must have run before an action-0 click.
 */
package billing.subscriptions;

import app.adapters.BillingClientCallback;

import android.view.View;

import callbacks.BillingConnectionCallback;

import com.google.android.gms.internal.play_billing.zzm;
import com.vk.infinity.school.schedule.timetable.Subscriptions.Donations;

import java.util.ArrayList;
import java.util.Objects;

import m6.a0_2;

import y2.p_2;

public final class DonationClickListener implements View.OnClickListener {

    public final Donations donations;
    public final int action;

    public DonationClickListener(final Donations donations, final int action) {
        this.action = action;
        this.donations = donations;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0: {
                selectProduct();
                break;
            }
            default: {
                billingConnection();
                break;
            }
        }
    }

    private void selectProduct() {
        final int selectedProduct = donations.selectedProduct;

        // selectedProduct is an index into productDetailsList, so the list must hold at least
        // selectedProduct + 1 entries, in the order selectPrice assumes; for example,
        // selectedProduct 5 needs six entries.
        final p_2 productDetails = (p_2) donations.productDetailsList.get(selectedProduct);

        final f.f_2 paramsBuilder = new f.f_2((Object) null);

        paramsBuilder.b = productDetails;
        // c receives an offer token only when a() is non-null; otherwise it still holds whatever
        // the f.f_2 constructor left there when it reaches the zzc check below.
        if (Objects.nonNull(productDetails.a())) {
            final String offerToken = Objects.requireNonNull(productDetails.a()).a;
            paramsBuilder.c = offerToken;
        }
        zzm.zzc((p_2) paramsBuilder.b, "ProductDetails is required for constructing ProductDetailsParams.");
        zzm.zzc((String) paramsBuilder.c, "offerToken is required for constructing ProductDetailsParams.");
        final y2.g_2 productParams = new y2.g_2(paramsBuilder);

        final Object[] productParamsArray = {productParams};
        com.bumptech.glide.f_2.c(1, productParamsArray);
        final a0_2 productParamsList = m6.p_2.k(1, productParamsArray);

        final y2.f_2 billingFlowParams = new y2.f_2();
        billingFlowParams.a = new ArrayList<>(productParamsList);

        donations.billingClient.C(donations, billingFlowParams.a());
    }

    private void billingConnection() {
        final BillingClientCallback purchasesUpdatedListener = new BillingClientCallback(28);
        // This replaces any earlier client on the screen, so later purchase clicks use this one.
        donations.billingClient = new y2.d_2(donations, purchasesUpdatedListener, true);
        donations.billingClient.E(new BillingConnectionCallback(29, donations, donations.billingClient));
    }
}
