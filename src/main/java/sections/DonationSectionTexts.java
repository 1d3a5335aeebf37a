/*
 * Replaces the seek bar's section labels with the six AMOUNTS, with index i labelling section i
 * whatever sectionCount is. For example, section 2 reads $3.45.
 */
package sections;

import android.util.SparseArray;

import com.xw.repo.BubbleSeekBar;

/**
 * The labels of the donation seek bar's sections: one amount a product, smallest first.
 */
public final class DonationSectionTexts implements BubbleSeekBar.CustomSectionTextArray {
    public static final DonationSectionTexts INSTANCE = new DonationSectionTexts();
    public static final String[] AMOUNTS = {"$0.99", "$1.99", "$3.45", "$6.00", "$10.45", "$25.00"};

    @Override
    public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
        // Clearing first drops any labels the bar filled in itself, so no label remains past index
        // 5.
        array.clear();
        for (int i = 0; i < AMOUNTS.length; i++) array.put(i, AMOUNTS[i]);
        return array;
    }
}
