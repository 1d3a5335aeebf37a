/*
 * Commits a step change on a StepView once its animation ends. onAnimationEnd sets n to 1 and d to
 * the step given at construction, then calls invalidate so that the view is redrawn. The start,
 * cancel and repeat callbacks do nothing.
 */
package stepview.listeners;

import android.animation.Animator;

import com.shuhart.stepview.StepView;

public final class StepViewAnimationListener implements Animator.AnimatorListener {

    public final StepView stepView;
    public final int step;

    public StepViewAnimationListener(final StepView stepView, final int step) {
        this.stepView = stepView;
        this.step = step;
    }

    @Override
    public void onAnimationStart(final Animator animator) { }

    @Override
    public void onAnimationEnd(final Animator animator) {
        stepView.n = 1;
        stepView.d = step;
        stepView.invalidate();
    }

    @Override
    public void onAnimationCancel(final Animator animator) { }

    @Override
    public void onAnimationRepeat(final Animator animator) { }
}
