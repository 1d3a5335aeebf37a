/*
 * Acts as a pass-through entry screen: it makes the window full screen, starts OnBoarding and
 * finishes itself with a fade.
 */
package com.vk.infinity.school.schedule.timetable.initialSetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make the activity full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, OnBoarding.class));
        finish();
        // Called after finish so that the fade applies to the switch to OnBoarding.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
