/*
 * Drives the app's first screens under Robolectric. Splash starts OnBoarding and finishes.
 * OnBoarding skips straight to Login when the "isIntroOpened" flag in "myPrefs" is set; otherwise
 * it shows a five-page pager whose next and skip controls swap to a get-started button on the last
 * page. A get-started click stores the flag and opens Login. The last test round-trips a Location
 * protobuf message through its bytes.
 */
package com.vk.infinity.school.schedule.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.vk.infinity.school.schedule.timetable.initialSetup.Login;
import com.vk.infinity.school.schedule.timetable.initialSetup.OnBoarding;
import com.vk.infinity.school.schedule.timetable.initialSetup.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import location.proto.Location;
import location.proto.LocationBuilder;

/** The start, the intro and the location message. */
@RunWith(RobolectricTestRunner.class)
public class StartAndIntroTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private OnBoarding intro() {
        // Clearing "myPrefs" removes "isIntroOpened". With that flag set, OnBoarding would start
        // Login and finish instead of showing the pager, as the first test proves.
        context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        return Robolectric.buildActivity(OnBoarding.class).setup().get();
    }

    @Test
    public void splashHandsToOnBoardingWhichSkipsToLoginOnceTheIntroWasSeen() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(OnBoarding.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // commit() writes synchronously, so the flag is stored before the second OnBoarding's
        // onCreate runs and reads it.
        context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isIntroOpened", true).commit();
        OnBoarding onBoarding = Robolectric.buildActivity(OnBoarding.class).setup().get();
        assertEquals(Login.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onBoarding.isFinishing());
    }

    @Test
    public void nextWalksTheFivePagesAndGetStartedOpensLogin() {
        OnBoarding onBoarding = intro();
        assertEquals(5, onBoarding.viewPager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, onBoarding.getStartedButton.getVisibility());
        // Pages are indexed 0 to 4, so four clicks from page 0 land on 1, 2, 3 and 4 in turn.
        for (int page = 1; page < 5; page++) {
            onBoarding.nextButton.performClick();
            assertEquals(page, onBoarding.viewPager.getCurrentItem());
        }
        // Gives any work OnBoarding posted on reaching the last page 100 ms of main-looper time
        // before the visibility checks below.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, onBoarding.getStartedButton.getVisibility());
        assertEquals(View.INVISIBLE, onBoarding.nextButton.getVisibility());
        assertEquals(View.INVISIBLE, onBoarding.skipText.getVisibility());
        // The disabled tab indicator shows that the last-page layout is fully applied.
        assertFalse(onBoarding.tabIndicator.isEnabled());

        onBoarding.getStartedButton.performClick();
        assertTrue(context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("isIntroOpened", false));
        Intent next = shadowOf(onBoarding).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void skipJumpsToTheLastPageAndShowsGetStarted() {
        OnBoarding onBoarding = intro();
        // getChildAt(0) is the first page view the pager laid out, so its title must be page one's
        // text.
        TextView title = onBoarding.viewPager.getChildAt(0).findViewById(R.id.intro_title);
        assertEquals(context.getString(R.string.onboarding_page_one_title), title.getText().toString());
        onBoarding.skipText.performClick();
        // Index 4 is the last of the five pages, so skip jumps there without passing through the
        // pages between.
        assertEquals(4, onBoarding.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, onBoarding.getStartedButton.getVisibility());
    }

    @Test
    public void locationSerializesAndParsesBack() throws Exception {
        LocationBuilder builder = Location.newBuilder();
        builder.setLatitude(52.52);
        builder.setLongitude(-13.4);
        Location location = (Location) builder.build();
        // Decodes with the parser the default instance hands out, so the bytes from toByteArray
        // must rebuild the same coordinates.
        Location parsed = (Location) Location.getDefaultInstance().getParserForType().parseFrom(location.toByteArray());
        // A delta of 0 demands exact equality, which holds because protobuf stores doubles as raw
        // 64-bit values.
        assertEquals(52.52, parsed.getLatitude(), 0);
        assertEquals(-13.4, parsed.getLongitude(), 0);
        // The default instance still reports 0, so building a message leaves the shared default
        // untouched.
        assertEquals(0, Location.getDefaultInstance().getLatitude(), 0);
    }
}
