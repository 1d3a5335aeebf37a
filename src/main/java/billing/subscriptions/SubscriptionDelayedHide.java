/*
 * Fades out the Subscriptions status text after SubscriptionQueryListener has shown a result. It
 * reaches the screen through parent.owner, which must be a Subscriptions instance or the cast
 * fails. Actions 0, 1 and any other value all make the same f.g_2.m call with 0.0 and 300 ms, so
 * the action only records which message is being hidden.
 */
package billing.subscriptions;

import com.vk.infinity.school.schedule.timetable.Subscriptions.Subscriptions;

public final class SubscriptionDelayedHide implements Runnable {

    public final SubscriptionConnectionListener parent;
    public final int action;

    public SubscriptionDelayedHide(final SubscriptionConnectionListener parent, final int action) {
        this.action = action;
        this.parent = parent;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                hideSubscriptionActive();
                break;
            }
            case 1: {
                hideNoActiveSubscription();
                break;
            }
            default: {
                hideUserPremium();
                break;
            }
        }
    }

    private void hideSubscriptionActive() {
        f.g_2.m(((Subscriptions) parent.owner).statusText, 0.0F, 300L);
    }

    private void hideNoActiveSubscription() {
        f.g_2.m(((Subscriptions) parent.owner).statusText, 0.0F, 300L);
    }

    private void hideUserPremium() {
        f.g_2.m(((Subscriptions) parent.owner).statusText, 0.0F, 300L);
    }
}
