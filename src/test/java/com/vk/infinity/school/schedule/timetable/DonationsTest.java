/*
 * Robolectric tests of Donations against the emulated billing, auth and Firestore. open signs up a
 * fresh user, writes their Users document and builds the activity. premium reads the local
 * IS_PREMIUM_USER flag. One test walks the seek bar and an unpaid flow, one restores an owned
 * purchase, and one starts with nobody signed in.
 */
package com.vk.infinity.school.schedule.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.vk.infinity.school.schedule.timetable.initialSetup.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

/** Donations: amounts, the unpaid purchase flow, restore and premium marking. */
@RunWith(RobolectricTestRunner.class)
public class DonationsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Donations open() {
        // A random address gives each test a new account. Creating it also signs that user in,
        // which the document path below needs.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(UUID.randomUUID() + "@school.example", "secret1");
        FirebaseFirestore.getInstance().collection("Users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).set(Collections.singletonMap("premiumUser", false));
        Donations donations = Robolectric.buildActivity(Donations.class).setup().get();
        // Idling lets the queued product query and Firestore callbacks finish before anything on
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        return donations;
    }

    private boolean premium() {
        return context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).getBoolean("IS_PREMIUM_USER", false);
    }

    @Test
    public void theSeekBarPicksTheAmountAndDonateEndsUnpaid() {
        Donations donations = open();
        // Section 5 carries the last of the six AMOUNTS labels, matching the six products loaded.
        assertEquals("$25.00", donations.bubbleSeekBar.sectionTexts.get(5));
        assertEquals(6, donations.productDetails.size());
        assertTrue(donations.donationAmountButton.isEnabled());
        donations.bubbleSeekBar.setProgress(2);
        // Progress 2 selects the third product, so the button reads Donate $3.45.
        assertEquals(2, donations.selectedAmount);
        assertEquals("Donate $3.45", donations.donationAmountButton.getText().toString());

        // With no purchase on record, neither donate nor restore sets the premium flag or closes
        // the screen.
        donations.donationAmountButton.performClick();
        donations.restorePurchasesView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(premium());
        assertFalse(donations.isFinishing());
        donations.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(donations.isFinishing());
    }

    @Test
    public void anOwnedPurchaseIsConsumedAndMarksThePremiumUser() {
        Donations donations = open();
        // A purchase with a random token is placed on the billing side before restore queries it.
        com.android.billingclient.api.a_2.addPurchase(new Purchase("token-" + UUID.randomUUID()));
        donations.restorePurchasesView.performClick();
        // Advancing the clock 200 ms also runs delayed main-thread work, not just queued work, and
        // by then the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(premium());
        assertTrue(context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).getBoolean("sayThanks", false));
        // The local Users row for the signed-in user must now hold Premium_Status 1, alongside the
        // cloud flag checked next.
        try (Cursor cursor = donations.databaseHelper.database.rawQuery("SELECT Premium_Status FROM Users WHERE User_ID = ?", new String[]{FirebaseAuth.getInstance().getCurrentUser().getUid()})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
        }
        assertEquals(true, FirebaseFirestore.getInstance().collection("Users").get().getResult().getDocuments().stream()
                .filter(d -> d.getId().equals(FirebaseAuth.getInstance().getCurrentUser().getUid())).findFirst().get().getData().get("isPremiumUser"));
        assertTrue(donations.isFinishing());
    }

    @Test
    public void withNoSignedInUserDonationsGoesToLogin() {
        FirebaseAuth.getInstance().signOut();
        Donations donations = Robolectric.buildActivity(Donations.class).setup().get();
        // With no user, the activity starts Login during its own startup.
        assertEquals(Login.class.getName(), shadowOf(donations).getNextStartedActivity().getComponent().getClassName());
    }
}
