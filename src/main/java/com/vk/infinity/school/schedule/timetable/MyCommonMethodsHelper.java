/*
 * Shared per-screen helper: it resolves the signed-in Firebase user once, at construction, into a
 * Firestore collection reference, and offers static switches for the status bar icon colour.
 */
package com.vk.infinity.school.schedule.timetable;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * What several screens share: the signed-in user, the user's timetable collection in the cloud
 * and the status bar's icon colour.
 */
public class MyCommonMethodsHelper {
    public final FirebaseAuth auth = FirebaseAuth.getInstance();
    /** Timetables/{uid}/userTimetable of the signed-in user; null when nobody is signed in. */
    public CollectionReference userDataCollection;

    /**
     * The collection is resolved only here, so a user who signs in after construction leaves it
     * null until a new helper is made.
     */
    public MyCommonMethodsHelper(Context context) {
        if (getUserId() != null) {
            userDataCollection = FirebaseFirestore.getInstance().collection("Timetables").document(getUserId()).collection("userTimetable");
        }
    }

    /**
     * Returns null when nobody is signed in, which is what the constructor tests before building
     * the path.
     */
    public String getUserId() {
        return auth.getCurrentUser() != null ? auth.getCurrentUser().getUid() : null;
    }

    /** Light status bar icons, for a dark bar. */
    public static void clearLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // AND with the inverted flag clears only the light-status-bar bit and keeps every other
        // system UI flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Dark status bar icons, for a light bar. */
    public static void setLightStatusBar(View view) {
        // OR adds the light-status-bar bit without disturbing the other flags.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
