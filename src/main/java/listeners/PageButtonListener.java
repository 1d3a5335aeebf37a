/*
 * Click handler for the onboarding Next and Skip buttons, which drives the activity's pager and
 * currentPage field. Only the list's size is used, to find the last page and the slot one past it.
 */
package listeners;

import android.view.View;

import com.vk.infinity.school.schedule.timetable.initialSetup.OnBoarding;

import java.util.ArrayList;
import java.util.List;

public final class PageButtonListener implements View.OnClickListener {
    /**
     * 0 selects Next; any other value selects Skip.
     */
    public final int index;
    /**
     * A raw list whose elements are never read.
     */
    public final List items;
    public final OnBoarding boarding;

    public PageButtonListener(OnBoarding onBoarding, ArrayList arrayList, int index) {
        this.index = index;
        this.boarding = onBoarding;
        this.items = arrayList;
    }

    @Override
    public final void onClick(View view) {
        List list = this.items;
        OnBoarding onBoarding = this.boarding;
        switch (this.index) {
            case 0:
                // currentPage is first refreshed from the pager, so swipes are counted. The
                // advance can set it to list.size(), one past the last index.
                onBoarding.currentPage = onBoarding.viewPager.getCurrentItem();
                if (onBoarding.currentPage < list.size()) {
                    // With three pages, a tap on page 1 moves to 2, which equals size minus 1 and
                    // shows Get Started.
                    int i = onBoarding.currentPage + 1;
                    onBoarding.currentPage = i;
                    onBoarding.viewPager.setCurrentItem(i);
                }
                // onLastPage runs only when the advance lands exactly on the final index.
                if (onBoarding.currentPage == list.size() - 1) {
                    onBoarding.showGetStarted();
                    return;
                }
                return;
            default:
                // Skip jumps to list.size(), one past the last index.
                onBoarding.viewPager.setCurrentItem(list.size());
                return;
        }
    }
}
