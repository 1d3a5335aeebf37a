/*
 * Fires a single burst of 100 rectangles and circles in three colours, in every direction, at
 * speeds 1 to 5, fading out after 2500 ms.
 */
package tasks;

import android.graphics.Color;

import com.vk.infinity.school.schedule.timetable.initialSetup.QuickSetup;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * The confetti burst of the finished quick setup, from just above the screen's top edge.
 */
public final class ConfettiBurstTask implements Runnable {
    public final QuickSetup quickSetup;

    public ConfettiBurstTask(QuickSetup quickSetup) {
        this.quickSetup = quickSetup;
    }

    @Override
    public void run() {
        // The emitter line is read from the view's width at run time, from 50 px left of the view
        // to 50 px past its right edge, at y -50. If this runs before layout, the width is 0 and
        // the line only spans -50 to 50.
        quickSetup.konfettiView.build()
                .addColors(Color.parseColor("#960004"), Color.parseColor("#435394"), Color.parseColor("#C78D00"))
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2500L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(7, 5f))
                .setPosition(-50f, quickSetup.konfettiView.getWidth() + 50f, -50f, -50f)
                .burst(100);
    }
}
