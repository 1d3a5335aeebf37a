/*
 * Changes only nextButton and, like any view change, must run on the UI thread, for example when
 * posted to a view.
 */
package callbacks;

import android.view.View;

import com.vk.infinity.school.schedule.timetable.initialSetup.OnBoarding;

/**
 * Hides the faded next button once Get Started shows; INVISIBLE keeps its place in the layout.
 */
public final class ShowGetStartedRunnable implements Runnable {
    public final OnBoarding onBoarding;

    public ShowGetStartedRunnable(OnBoarding onBoarding) {
        this.onBoarding = onBoarding;
    }

    @Override
    public void run() {
        onBoarding.nextButton.setVisibility(View.INVISIBLE);
    }
}
