// Stand-in for the StepView library: a plain view that keeps the current step.
package com.shuhart.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StepView extends View {
    public int currentStep;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * animate is ignored; no steps are drawn.
     */
    public void go(int step, boolean animate) {
        currentStep = step;
        invalidate();
    }
}
