/*
 * Starting at Splash with an ACTION_MAIN intent, each pass builds the next activity with the very
 * intent its predecessor started, so extras flow along the chain. The walk stops when an activity
 * starts nothing or after ten screens. Each decor view is measured and laid out at 1080 by 1920
 * before drawing, because a freshly set-up window may have no size yet. Native graphics mode is
 * what makes the drawing and PNG compression produce real pixels.
 */
package com.vk.infinity.school.schedule.timetable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vk.infinity.school.schedule.timetable.initialSetup.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs the launcher activity, follows each activity it starts, prints
 * each screen's activity and visible texts and writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        Class<? extends Activity> screen = Splash.class;
        // The cap of 10 ends the walk even if activities keep starting one another in a cycle.
        for (int step = 0; screen != null && step < 10; step++) {
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("== " + screen.getName());
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The step number comes first so files sort in visit order, e.g. 0-Splash.png, then
            // 1-OnBoarding.png.
            File file = new File("target/screens/" + step + "-" + screen.getSimpleName() + ".png");
            // The result of mkdirs is ignored because it is false when target/screens already
            // exists from an earlier run.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // This is null when the activity started nothing, which sets screen to null and ends
            // the loop.
            intent = shadowOf(activity).getNextStartedActivity();
            screen = intent == null ? null : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        }
    }

    private static void printTexts(View view) {
        // A hidden view (INVISIBLE or GONE) stops the walk for its whole subtree, so only texts a
        // user could see are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons extend TextView, so their labels print too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
