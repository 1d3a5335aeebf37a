/*
 * Shows a five-page introduction before Login, unless the "isIntroOpened" flag in "myPrefs" is
 * true, in which case it goes straight to Login. Otherwise onCreate fills a list of page items,
 * gives it to OnboardingAdapter on the ViewPager and links the TabLayout indicator to it. The next
 * button and the skip text share PageButtonListener with modes 0 and 1. When the last tab is
 * selected, showGetStarted hides skip, fades the next button, disables the tabs and animates in
 * the Get Started button, whose GetStartedListener continues the flow. The status bar colour
 * depends on the theme and the SDK level.
 */
package com.vk.infinity.school.schedule.timetable.initialSetup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.vk.infinity.school.schedule.timetable.Models.Onboarding_Screen_Items;
import com.vk.infinity.school.schedule.timetable.MyCommonMethodsHelper;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.ThemeChanger.ThemeChangerHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import callbacks.ShowGetStartedRunnable;

import onboarding.OnboardingAdapter;
import onboarding.GetStartedListener;

import listeners.PageButtonListener;

public class OnBoarding extends AppCompatActivity {
    public ViewPager viewPager;
    public Button nextButton;
    public MaterialButton getStartedButton;
    public TextView skipText;
    public TabLayout tabIndicator;
    /**
     * Starts at START_PAGE, which is 0; as a static constant it is initialized before any instance
     * field, so its later declaration does not matter.
     */
    public int currentPage = START_PAGE;
    public Animation buttonAnimation;

    /**
     * It can run on every selection of the last tab; the visibility check means the entry
     * animation is attached only the first time.
     */
    public final void showGetStarted() {
        skipText.setVisibility(View.INVISIBLE);
        nextButton.animate().alpha(0);

        Handler handler = new Handler(Looper.getMainLooper());
        // ShowGetStartedRunnable runs on the main thread 50 ms after the next button starts
        // fading.
        handler.postDelayed(new ShowGetStartedRunnable(this), 50);
        // Disables the tab indicator once the final page is reached.
        tabIndicator.setEnabled(false);
        if (getStartedButton.getVisibility() != View.VISIBLE) {
            getStartedButton.setVisibility(View.VISIBLE);
            getStartedButton.setAnimation(buttonAnimation);
        }
    }


    public static final int START_PAGE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeChangerHelper helper = new ThemeChangerHelper(this);
        // The theme is applied before setContentView so the inflated layout uses it.
        helper.applyTheme();

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Returning right after finish skips setContentView and every view lookup, so none of the
        // view fields are set on this path.
        if (restorePrefData()) {
            Intent login = new Intent(this, Login.class);
            startActivity(login);
            finish();
            // Replaces the default activity transition with a fade for the jump to Login.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }

        setContentView(R.layout.onboarding_intro);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        nextButton = findViewById(R.id.btn_next);
        getStartedButton = findViewById(R.id.btn_get_started);
        tabIndicator = findViewById(R.id.tab_indicator);
        tabIndicator.setTabRippleColor(null);
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_animation_bottom_up);
        skipText = findViewById(R.id.tv_skip);

        // List order is page order; with five items the last index is 4, which triggers
        // showGetStarted.
        ArrayList<Onboarding_Screen_Items> mList = new ArrayList<>();
        mList.add(new Onboarding_Screen_Items(getString(R.string.onboarding_page_one_title),
                getString(R.string.onboarding_page_one_message), R.drawable.ic_onboarding_taking_notes));

        mList.add(new Onboarding_Screen_Items(getString(R.string.onboarding_page_two_title),
                getString(R.string.onboarding_page_two_message), R.drawable.ic_onboarding_analysis));

        mList.add(new Onboarding_Screen_Items(getString(R.string.onboarding_page_three_title),
                getString(R.string.onboarding_page_three_message), R.drawable.ic_onboarding_events));

        mList.add(new Onboarding_Screen_Items(getString(R.string.onboarding_page_four_title),
                getString(R.string.onboarding_page_four_message), R.drawable.ic_onboarding_studying));

        mList.add(new Onboarding_Screen_Items(getString(R.string.onboarding_page_five_title),
                getString(R.string.onboarding_page_five_message), R.drawable.ic_onboarding_tree_swing));

        viewPager = findViewById(R.id.screen_viewpager);
        OnboardingAdapter mOnboardingAdapter = new OnboardingAdapter(this, mList);
        viewPager.setAdapter(mOnboardingAdapter);

        tabIndicator.setupWithViewPager(viewPager);

        // Mode 0 is for the next button and mode 1 for skip; both get the same page list.
        nextButton.setOnClickListener(new PageButtonListener(this, mList, 0));

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            // The interface requires all three callbacks; only selection matters here.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Fires when tab.getPosition() equals the last index: 4 for five pages.
                if (tab.getPosition() == mList.size() - 1) {
                    showGetStarted();
                }
            }
        };

        // Register the tab listener only once
        tabIndicator.addOnTabSelectedListener(tabSelectedListener);

        getStartedButton.setOnClickListener(new GetStartedListener(this));

        skipText.setOnClickListener(new PageButtonListener(this, mList, 1));

        final View decorView = window.getDecorView();

        // The dark theme gets a blue status bar with light-status-bar icons turned off.
        if (helper.getCurrentTheme() == helper.darkTheme) {
            MyCommonMethodsHelper.clearLightStatusBar(this);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlueBackground));
        } else {
            int sdk = android.os.Build.VERSION.SDK_INT;
            // On API 21 and 22 a fixed colour string is used instead of a light status bar; newer
            // levels set light icons on a white bar.
            if (sdk == android.os.Build.VERSION_CODES.LOLLIPOP || sdk == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                window.setStatusBarColor(Color.parseColor("#20111111"));
            } else {
                MyCommonMethodsHelper.setLightStatusBar(decorView);
                window.setStatusBarColor(getResources().getColor(R.color.colorWhiteBackground));
            }

        }
    }


    /**
     * Returns false when the key has never been written, so a first run shows the pages.
     */
    private boolean restorePrefData() {
        SharedPreferences mSharedPreferences = getApplicationContext().getSharedPreferences("myPrefs",
                Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean("isIntroOpened", false);
    }
}
