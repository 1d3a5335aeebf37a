/*
 * Runs the donation screen. It themes the window and toolbar, then wires a seek bar, a donate
 * button and a restore link to listener objects that receive this activity, and builds the billing
 * client with a purchase listener. queryProductDetails hands the client a callback that asks for
 * details of six in-app products whenever it reports code 0, and asks again after any disconnect.
 * onResume asks for owned in-app purchases each time the screen returns. markUserAsPremium and
 * consumePurchase are public entry points for those listeners. They record premium status locally,
 * in Firestore and in shared preferences, or send a purchase token back to the client.
 */
package com.vk.infinity.school.schedule.timetable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.vk.infinity.school.schedule.timetable.ThemeChanger.ThemeChangerHelper;
import com.vk.infinity.school.schedule.timetable.initialSetup.Login;
import com.xw.repo.BubbleSeekBar;

import d2.i_2;
import d2.m_2;
import d2.o_2;
import d2.s_2;

import androidx.appcompat.app.AppCompatActivity;

import sections.DonationSectionTexts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import n5.n_2;

import callbacks.DonationsBillingListener;
import callbacks.DonationsClickListener;
import callbacks.DonationsSeekBarListener;

import tasks.PremiumRefreshTask;

/**
 * Callback objects built with a number (DonationsBillingListener 0 to 3, DonationsClickListener 0
 * and 1) get this activity and its public fields, so these fields are shared state between the
 * screen and those listeners.
 */
public class Donations extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public CollapsingToolbarLayout collapsingToolbar;
    public FirebaseFirestore firestore;
    public d2.c_2 billingClient;
    /**
     * The six product IDs added in onCreate; queryProductDetails hard-codes the same six strings
     * again, so both lists must be changed together.
     */
    public final List<String> productIds;
    public MaterialButton donationAmountButton;
    public BubbleSeekBar bubbleSeekBar;
    public TextView restorePurchasesView;
    public ThemeChangerHelper themeChangerHelper;
    public Toolbar toolbar;
    /**
     * Starts at 1, the same value onCreate gives the seek bar's initial progress.
     */
    public int selectedAmount;
    /**
     * Replaced with a fresh list in onCreate, so anything stored before then is dropped.
     */
    public List<com.android.billingclient.api.c_2> productDetails;
    public MyCommonMethodsHelper commonMethodsHelper;
    public MyDatabaseHelper databaseHelper;

    public Donations() {
        // Taken when the activity object is constructed, before onCreate, so markUserAsPremium can
        // use it at any point later.
        firestore = FirebaseFirestore.getInstance();
        productIds = new ArrayList();
        selectedAmount = 1;
        productDetails = new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // applyTheme is called before super.onCreate and setContentView, so whatever it sets is
        // already in effect when the layout is inflated.
        themeChangerHelper = new ThemeChangerHelper(this);
        themeChangerHelper.applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donations);
        Window window = getWindow();
        window.clearFlags(67108864);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.myCollapsingToolbar);
        setSupportActionBar(toolbar);
        View decorView = window.getDecorView();
        // Three cases. The dark theme gets a blue bar with setLightStatusBar undone. API 21 and 22
        // get a fixed colour and no setLightStatusBar call. Every other light-theme case gets
        // setLightStatusBar and white.
        if (themeChangerHelper.getCurrentTheme() == themeChangerHelper.darkTheme) {
            MyCommonMethodsHelper.clearLightStatusBar(this);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlueBackground));
        } else if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
            window.setStatusBarColor(Color.parseColor("#20111111"));
        } else {
            MyCommonMethodsHelper.setLightStatusBar(decorView);
            window.setStatusBarColor(getResources().getColor(R.color.colorWhiteBackground));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            AnimatedVectorDrawable donateIcon = (AnimatedVectorDrawable) androidx.core.content.ContextCompat.getDrawable(this, R.drawable.vector_back_to_cross);
            if (donateIcon != null) {
                // The tint depends on the theme, and start() runs once, so the icon plays its
                // animation when the screen opens.
                if (themeChangerHelper.getCurrentTheme() == themeChangerHelper.darkTheme) {
                    donateIcon.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                } else {
                    donateIcon.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                }
                getSupportActionBar().setHomeAsUpIndicator(donateIcon);
                donateIcon.start();
            }
        }
        collapsingToolbar.setTitle(" ");
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        commonMethodsHelper = new MyCommonMethodsHelper(this);
        databaseHelper = new MyDatabaseHelper(this);
        donationAmountButton = (MaterialButton) findViewById(R.id.btDonationAmount);
        // Starts disabled; nothing in this class enables it again, so doing so is left to the
        // listeners that hold this activity.
        donationAmountButton.setEnabled(false);
        productDetails = new ArrayList();
        restorePurchasesView = findViewById(R.id.tvRestorePurchases);


        bubbleSeekBar = findViewById(R.id.bubbleSeekBar);
        bubbleSeekBar.setCustomSectionTextArray(DonationSectionTexts.INSTANCE);
        bubbleSeekBar.setOnProgressChangedListener(new DonationsSeekBarListener(this));
        // Progress 1 matches the initial selectedAmount, so the bar and the field agree before the
        // user moves the bar.
        bubbleSeekBar.setProgress(1);

        // Launch billing flow with the selected product
        donationAmountButton.setOnClickListener(new DonationsClickListener(this, 0));

        // Only the second string is wrapped in <b>, so Html.fromHtml shows the restore action in
        // bold after the plain sentence.
        String notDonatedText = getString(R.string.donate_already_donated) +
                " <b>" +
                getString(R.string.donate_restore_donations) +
                "</b>";

        restorePurchasesView.setText(Html.fromHtml(notDonatedText));
        // Restore earlier donations
        restorePurchasesView.setOnClickListener(new DonationsClickListener(this, 1));


        productIds.add("00_cookie");
        productIds.add("01_coffee");
        productIds.add("02_breakfast");
        productIds.add("03_pizza");
        productIds.add("04_shirt");
        productIds.add("05_pc_upgrade");

        DonationsBillingListener purchasesUpdatedListener = new DonationsBillingListener(this, 1);

        // The client is created here, before the first onResume, which relies on billingClient
        // already being set.
        billingClient = new com.android.billingclient.api.a_2(true, this, purchasesUpdatedListener);
        queryProductDetails();
    }

    public void queryProductDetails() {
        // The callback works only when result.a is 0; any other code leaves the products unqueried
        // until the next disconnect triggers a retry.
        billingClient.c(new d2.d_2() {
            @Override
            public void a(d2.e_2 result) {
                if (result.a == 0) {
                    // Create the products to query
                    // Add the inapp product IDs
                    com.android.billingclient.api.d_2.b_2.a_2 productBuilder1 = new com.android.billingclient.api.d_2.b_2.a_2();
                    // Each builder gets an ID and the type "inapp", and these IDs repeat
                    // productIds by hand.
                    productBuilder1.a = "00_cookie";
                    productBuilder1.b = "inapp";
                    final com.android.billingclient.api.d_2.b_2 productList1 = productBuilder1.a();
                    com.android.billingclient.api.d_2.b_2.a_2 productBuilder2 = new com.android.billingclient.api.d_2.b_2.a_2();
                    productBuilder2.a = "01_coffee";
                    productBuilder2.b = "inapp";
                    final com.android.billingclient.api.d_2.b_2 productList2 = productBuilder2.a();
                    com.android.billingclient.api.d_2.b_2.a_2 productBuilder3 = new com.android.billingclient.api.d_2.b_2.a_2();
                    productBuilder3.a = "02_breakfast";
                    productBuilder3.b = "inapp";
                    final com.android.billingclient.api.d_2.b_2 productList3 = productBuilder3.a();
                    com.android.billingclient.api.d_2.b_2.a_2 productBuilder4 = new com.android.billingclient.api.d_2.b_2.a_2();
                    productBuilder4.a = "03_pizza";
                    productBuilder4.b = "inapp";
                    final com.android.billingclient.api.d_2.b_2 productList4 = productBuilder4.a();
                    com.android.billingclient.api.d_2.b_2.a_2 productBuilder5 = new com.android.billingclient.api.d_2.b_2.a_2();
                    productBuilder5.a = "04_shirt";
                    productBuilder5.b = "inapp";
                    final com.android.billingclient.api.d_2.b_2 productList5 = productBuilder5.a();
                    com.android.billingclient.api.d_2.b_2.a_2 productBuilder6 = new com.android.billingclient.api.d_2.b_2.a_2();
                    productBuilder6.a = "05_pc_upgrade";
                    productBuilder6.b = "inapp";
                    final com.android.billingclient.api.d_2.b_2 productList6 = productBuilder6.a();


                    // Query the product details
                    w6.c_2 productList = w6.c_2.p(new Object[]{productList1, productList2, productList3, productList4, productList5, productList6});
                    com.android.billingclient.api.d_2.a_2 paramsBuilder = new com.android.billingclient.api.d_2.a_2();
                    // With the six entries built above, this check and the mixed-type check below
                    // never throw; they matter only if the list is changed.
                    if (productList == null || productList.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    // All products must share one product type
                    boolean hasInApp = false;
                    boolean hasSubs = false;
                    Iterator iterator = productList.iterator();
                    while (iterator.hasNext()) {
                        com.android.billingclient.api.d_2.b_2 product = (com.android.billingclient.api.d_2.b_2) iterator.next();
                        // The flags OR together across all products, so a single "subs" entry
                        // among "inapp" ones is enough to make the next check throw.
                        hasInApp |= product.b.equals("inapp");
                        hasSubs |= product.b.equals("subs");
                    }
                    if (hasInApp && hasSubs) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }
                    paramsBuilder.a = n_2.u(productList);
                    com.android.billingclient.api.d_2 params = new com.android.billingclient.api.d_2(paramsBuilder);

                    d2.c_2 client = billingClient;
                    DonationsBillingListener responseListener = new DonationsBillingListener(Donations.this, 2);
                    // The cast works only because onCreate builds billingClient as
                    // com.android.billingclient.api.a_2; any other client object here would throw
                    // ClassCastException.
                    com.android.billingclient.api.a_2 billingClientImpl = (com.android.billingclient.api.a_2) client;
                    // Report an empty result when the client is not ready or the feature is unsupported
                    if (!billingClientImpl.d()) {
                        // Each early return still gives the mode-2 listener a status and an empty
                        // list, so on these paths it gets a result and is not left waiting.
                        responseListener.b(s_2.j, new ArrayList<>());
                        return;
                    }
                    if (!billingClientImpl.o) {
                        n5.g_2.f("BillingClient", "Querying product details is not supported.");
                        responseListener.b(s_2.o, new ArrayList<>());
                        return;
                    }
                    // The call gets the o_2 task, a 30000 ms value and an m_2 built on the same
                    // listener. When it returns null, the listener gets g() with an empty list.
                    if (billingClientImpl.i(new o_2(billingClientImpl, params, responseListener), 30000L,
                            new m_2(responseListener), billingClientImpl.e()) == null) {
                        responseListener.b(billingClientImpl.g(), new ArrayList<>());
                    }
                }
            }

            // It calls queryProductDetails again at once, with no delay and no retry limit, so a
            // client that keeps disconnecting keeps retrying.
            @Override
            public void onBillingServiceDisconnected() {
                // Try to reconnect
                queryProductDetails();
            }
        });
    }

    public void consumePurchase(Purchase purchase) {
        // initializing consume params Object
        if (!purchase.c()) {
            d2.c_2 billingClient = this.billingClient;
            String purchaseToken = purchase.b();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            d2.a_2 ConsumeParams = new d2.a_2();
            ConsumeParams.a = purchaseToken;
            // Completion goes to a mode-3 listener, not back into this method.
            billingClient.a(ConsumeParams, new DonationsBillingListener(this, 3));
        }
    }

    public final void markUserAsPremium() {
        // Status goes to three places: the local database row (value 1 for this user), Firestore,
        // and shared preferences.
        databaseHelper.updatePremiumStatus(1, commonMethodsHelper.getUserId());
        // store in firebase
        HashMap<String, Object> userData = new HashMap<>();
        // Both keys are set to true, so code reading either name sees the same status.
        userData.put("premiumUser", true);
        userData.put("isPremiumUser", true);
        firestore.a("Users")
                .f(commonMethodsHelper.getUserId())
                .g(userData);

        // Two editors on the same "myAppPrefs" file each call apply, which writes asynchronously.
        // The refresh posted below may run before either write reaches disk.
        SharedPreferences.Editor editor = getSharedPreferences("myAppPrefs", MODE_PRIVATE).edit();
        editor.putBoolean("sayThanks", true);
        editor.apply();

        SharedPreferences.Editor editor2 = getSharedPreferences("myAppPrefs", MODE_PRIVATE).edit();
        editor2.putBoolean("IS_PREMIUM_USER", true);
        editor2.apply();

        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper with a 100 ms delay, so PremiumRefreshTask runs after this
        // method returns and never during it.
        handler.postDelayed(new PremiumRefreshTask(this), 100);
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called right after finish so the fade animations apply to
        // this closing transition.
        this.finish();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button goes through onBackPressed, so it gets the same fade exit.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // check for purchases and update premium status
        i_2.a_2 queryPurchasesBuilder = new i_2.a_2();
        queryPurchasesBuilder.a = "inapp";
        // Runs on every resume, including the first one after onCreate. Purchases made while the
        // screen was away are reported to the mode-0 listener when it returns.
        billingClient.b(queryPurchasesBuilder.a(), new DonationsBillingListener(this, 0));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses commonMethodsHelper, which onCreate sets. With no signed-in user the screen opens
        // Login with CLEAR_TOP and no animation, then closes itself.
        if (commonMethodsHelper.auth.getCurrentUser() == null) {
            Intent homeIntent = new Intent(getApplicationContext(), Login.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
