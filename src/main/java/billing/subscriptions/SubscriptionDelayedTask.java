/*
 * Runs one of four deferred UI steps on the Subscriptions screen, chosen by the action passed in.
 * Action 0 highlights the second plan and stores secondPlanIndex as selectedPlan, and 1 fades
 * contentView in over 700 ms. Actions 2 and 3 make the same f.g_2.m call on statusText after a
 * message has been shown elsewhere. Any value above 2 or below 0 runs the action-3 step.
 */
package billing.subscriptions;

import com.vk.infinity.school.schedule.timetable.Subscriptions.Subscriptions;

public final class SubscriptionDelayedTask implements Runnable {

    public final Subscriptions subscriptions;

    public final int action;

    public SubscriptionDelayedTask(final Subscriptions subscriptions, final int action) {
        this.action = action;
        this.subscriptions = subscriptions;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                runDelayedTask_0();
                break;
            }
            case 1: {
                runDelayedTask_1();
                break;
            }
            case 2: {
                runDelayedTask_2();
                break;
            }
            default: {
                runDelayedTask_3();
                break;
            }
        }
    }

    /**
     * Unlike the click handlers, this does not animate any other plan back first, so it relies on
     * no other plan being highlighted when it runs.
     */
    private void runDelayedTask_0() {
        Subscriptions.animateSelection(
                -14078138,
                1783410512,
                subscriptions.secondPlanView,
                700
        );
        subscriptions.selectedPlan = subscriptions.secondPlanIndex;
    }

    private void runDelayedTask_1() {
        subscriptions.contentView.animate()
                .alpha(1.0f)
                .setDuration(700);
    }

    private void runDelayedTask_2() {
        f.g_2.m(subscriptions.statusText, 0.0F, 300L);
    }

    private void runDelayedTask_3() {
        f.g_2.m(subscriptions.statusText, 0.0F, 300L);
    }
}
