/*
 * Constructing it reads stepView.o and the typeface of stepView.I into locals, and the object
 * keeps no state.
 */
package stepview.listeners;

import android.graphics.Typeface;

import com.shuhart.stepview.StepView;

public final class StepViewInitializer {
    public StepViewInitializer(final StepView stepView) {
        final int currentStep = stepView.o;
        final Typeface typeface = stepView.I.getTypeface();

    }
}
