/*
 * Runnable whose run only calls finish on the held Donations activity, so closing that screen can
 * be posted for later.
 */
package tasks;

import com.vk.infinity.school.schedule.timetable.Donations;

/**
 * Closes Donations once the user is marked premium.
 */
public final class PremiumRefreshTask implements Runnable {
    public final Donations donations;

    public PremiumRefreshTask(Donations donations) {
        this.donations = donations;
    }

    @Override
    public void run() {
        donations.finish();
    }
}
