/*
 * Loads the donation catalogue and maps price choices onto the Donations screen. When a reports
 * billingResult.a as 0, six in-app product ids are built and sent to billingClient.D with a
 * DonationBillingListener as the callback. selectPrice sets the button label and selectedProduct
 * for a chosen id. onBillingServiceDisconnected hands a fresh instance of this class to
 * billingClient.E. The selectedProduct values 0 to 5 line up with the order of the ids 00 to 05
 * built here.
 */
package billing.subscriptions;

import com.vk.infinity.school.schedule.timetable.Subscriptions.Donations;

import f.v0_2;

import m6.a0_2;
import m6.p_2;

import selection.PriceSelectionListener;

import y2.k_2;
import y2.u_2;
import y2.v_2;
import y2.w_2;

public final class DonationSetupListener implements PriceSelectionListener, y2.e_2 {

    public final Donations donations;

    public DonationSetupListener(final Donations donations) {
        this.donations = donations;
    }

    @Override
    public void a(final k_2 billingResult) {
        if (billingResult.a == 0) {
            getDonationProducts();
        }
    }

    private void getDonationProducts() {
        final DonationBillingListener productDetailsResponseListener = new DonationBillingListener(donations);

        final u_2 cookieBuilder = new u_2();
        cookieBuilder.a = "00_cookie";
        cookieBuilder.b = "inapp";
        final v_2 cookie = cookieBuilder.a();
        final u_2 coffeeBuilder = new u_2();
        coffeeBuilder.a = "01_coffee";
        coffeeBuilder.b = "inapp";
        final v_2 cup_of_coffee = coffeeBuilder.a();
        final u_2 breakfastBuilder = new u_2();
        breakfastBuilder.a = "02_breakfast";
        breakfastBuilder.b = "inapp";
        final v_2 breakfast = breakfastBuilder.a();
        final u_2 pizzaBuilder = new u_2();
        pizzaBuilder.a = "03_pizza";
        pizzaBuilder.b = "inapp";
        final v_2 pizza = pizzaBuilder.a();
        final u_2 shirtBuilder = new u_2();
        shirtBuilder.a = "04_shirt";
        shirtBuilder.b = "inapp";
        final v_2 shirt = shirtBuilder.a();
        final u_2 pcUpgradeBuilder = new u_2();
        pcUpgradeBuilder.a = "05_pc_upgrade";
        pcUpgradeBuilder.b = "inapp";
        final v_2 pc_upgrade = pcUpgradeBuilder.a();

        // The ids are listed in the order of their 00 to 05 prefixes, which matches the
        // selectPrice ids 0 to 5 and the indices DonationClickListener reads.
        final Object[] products = {
                cookie,
                cup_of_coffee,
                breakfast,
                pizza,
                shirt,
                pc_upgrade
        };
        // Both calls take the element count alongside the array, so adding or removing a product
        // means updating the 6 in each.
        com.bumptech.glide.f_2.c(6, products);
        final a0_2 productList = p_2.k(6, products);

        final v0_2 queryProductDetailsParamsBuilder = new v0_2((f.g_2) null);
        queryProductDetailsParamsBuilder.r(productList);
        final w_2 queryProductDetailsParams = new w_2(queryProductDetailsParamsBuilder);

        donations.billingClient.D(queryProductDetailsParams, productDetailsResponseListener);
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A new DonationSetupListener is passed rather than this one. It wraps the same Donations,
        // so if its a is later invoked with a 0 code, the same product query runs again.
        donations.billingClient.E(new DonationSetupListener(donations));
    }

    /**
     * Ids outside 0 to 5 change neither the label nor selectedProduct, so the previous choice
     * stays in effect. For example, selectPrice(3) sets selectedProduct to 3 and the button to the
     * fourth label.
     */
    public void selectPrice(int id) {
        if (id == 0) {
            donations.donateButton.setText("Donate $0.99");
            donations.selectedProduct = 0;
        } else if (id == 1) {
            donations.donateButton.setText("Donate $1.99");
            donations.selectedProduct = 1;
        } else if (id == 2) {
            donations.donateButton.setText("Donate $3.45");
            donations.selectedProduct = 2;
        } else if (id == 3) {
            donations.donateButton.setText("Donate $6.00");
            donations.selectedProduct = 3;
        } else if (id == 4) {
            donations.donateButton.setText("Donate $10.45");
            donations.selectedProduct = 4;
        } else if (id == 5) {
            donations.donateButton.setText("Donate $25.00");
            donations.selectedProduct = 5;
        }

    }
}
