/*
 * Runs on every progress change and uses progress directly as an index into
 * DonationSectionTexts.AMOUNTS. The bar's range must therefore stay within that array.
 */
package callbacks;

import com.vk.infinity.school.schedule.timetable.Donations;
import com.xw.repo.BubbleSeekBar;

import sections.DonationSectionTexts;

/**
 * The seek bar picks the amount: its position is the product, and the button names its price.
 */
public final class DonationsSeekBarListener implements BubbleSeekBar.OnProgressChangedListener {
    public final Donations donations;

    public DonationsSeekBarListener(Donations donations) {
        this.donations = donations;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // The same index later picks the product in productIds when Donate is tapped.
        donations.selectedAmount = progress;
        donations.donationAmountButton.setText("Donate " + DonationSectionTexts.AMOUNTS[progress]);
    }
}
