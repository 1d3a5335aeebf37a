/*
 * Watches tab selection on the onboarding screen and calls onLastPage when the selected tab is the
 * last entry of the page list. Reselecting or leaving a tab does nothing.
 */
package app.ui.tasks;

import com.vk.infinity.school.schedule.timetable.InitialSetup.OnBoarding;

import java.util.ArrayList;
import java.util.List;

import tabs.TabEntry;
import tabs.TabSelectionListener;

public final class OnBoardingPageListener implements TabSelectionListener {
    public final List items;
    public final OnBoarding boarding;

    public OnBoardingPageListener(OnBoarding onBoarding, ArrayList arrayList) {
        this.boarding = onBoarding;
        this.items = arrayList;
    }

    @Override
    public final void onTabSelected(TabEntry tab) {
        // With 4 items the last position is 3; an empty list gives -1, so only position -1 would
        // match.
        if (tab.position == this.items.size() - 1) {
            int constant = OnBoarding.CONSTANT;
            this.boarding.onLastPage();
        }
    }

    @Override
    public final void onTabReselected() {

    }

    @Override
    public final void onTabUnselected(TabEntry tab) {

    }
}
