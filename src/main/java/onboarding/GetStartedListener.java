/*
 * Ends the intro. A click records isIntroOpened in myPrefs, starts Login and finishes OnBoarding.
 */
package onboarding;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vk.infinity.school.schedule.timetable.initialSetup.Login;
import com.vk.infinity.school.schedule.timetable.initialSetup.OnBoarding;

/**
 * Get Started on the last intro page: the intro is not shown again, and Login opens.
 */
public final class GetStartedListener implements View.OnClickListener {
    public final OnBoarding onBoarding;

    public GetStartedListener(OnBoarding onBoarding) {
        this.onBoarding = onBoarding;
    }

    @Override
    public void onClick(View view) {
        onBoarding.getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("isIntroOpened", true).apply();
        onBoarding.startActivity(new Intent(onBoarding, Login.class));
        // Finishing removes OnBoarding from the back stack, so Back from Login leaves the app
        // instead of reopening the intro.
        onBoarding.finish();
    }
}
