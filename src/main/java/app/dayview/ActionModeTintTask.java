/*
 * Finds the action mode close button inside rootView, tints it from the owning fragment's current
 * theme, then swaps in the back-to-cross animated vector and starts it. When the theme is the
 * system theme, the tint comes from the night-mode value in tintFlags. viewId picks the fragment's
 * concrete class. Each of the three branches repeats the same lookup, tint and animation steps
 * against that fragment's theme object and activity. The fields are final and set once in the
 * constructor, so every run repeats the same work with the same inputs.
 */
package app.dayview;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import androidx.appcompat.R;

/**
 * Tints the action mode close button to match the fragment's theme and plays
 * its back-to-cross animation.
 */
public final class ActionModeTintTask implements Runnable {
    /**
     * Selects the class that fragment is cast to in run(): 2 FridayFragment, 7 DayOfWeekFragment,
     * and any other value WednesdayFragment. A pairing
     * that doesn't match throws ClassCastException when the task runs, not when it is built.
     */
    public final int viewId;
    /**
     * Owning fragment, whose runtime class must match viewId. It supplies the resources for the id
     * lookup, the theme object read for the tint, and the activity used to load the drawable.
     */
    public final Fragment fragment;
    /**
     * Searched for the close button when run() executes. If the button isn't in this hierarchy by
     * then, nothing is tinted or animated.
     */
    public final ViewGroup rootView;
    /**
     * Night-mode value, consulted only when the fragment's theme is its system theme.
     */
    public final int tintFlags;

    /**
     * The parameter order is target, rootView, tintFlags, viewId, which differs from the field
     * order. Swapping the two int arguments changes both which fragment class is cast and which
     * tint case is taken.
     */
    public ActionModeTintTask(Fragment target, ViewGroup rootView, int tintFlags, int viewId) {
        this.viewId = viewId;
        this.fragment = target;
        this.rootView = rootView;
        this.tintFlags = tintFlags;
    }

    /**
     * Modifies views, so as with any Android view work it must run on the main thread.
     */
    @Override public void run() {
        switch (viewId) {
            case 2: {
                FridayFragment fridayFragment = (FridayFragment) fragment;
                // Looks first for the framework close button, resolving the android-package id by
                // name. getIdentifier returns 0 when no such id exists.
                ImageView actionModeCloseView =
                        rootView.findViewById(fridayFragment.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                // Falls back to the AppCompat library's close button id when the framework lookup
                // finds nothing.
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                // If neither id finds a view, the branch skips tinting and animation and simply
                // returns.
                if (actionModeCloseView != null) {
                    // Explicit light and dark themes fix the tint regardless of tintFlags. A theme
                    // matching none of the three gets no colour filter but still gets the
                    // animation below.
                    if (fridayFragment.themeHelper.getCurrentTheme() == fridayFragment.themeHelper.lightTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (fridayFragment.themeHelper.getCurrentTheme() == fridayFragment.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (fridayFragment.themeHelper.getCurrentTheme() == fridayFragment.themeHelper.systemTheme) {
                        // tintFlags is matched against the UI_MODE_NIGHT_* constants, so callers
                        // should pass uiMode already masked with UI_MODE_NIGHT_MASK. An unmasked
                        // value hits no case and leaves the icon untinted, for example 0x21
                        // (NIGHT_YES 0x20 plus TYPE_NORMAL 0x01).
                        switch (tintFlags) {
                            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            // Each setColorFilter replaces the previous filter, so only the last
                            // call counts and the icon ends with #303030, the same as the
                            // undefined case.
                            case Configuration.UI_MODE_NIGHT_NO:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            // Night mode on gives #C5C5C5, the same tint as the explicit dark
                            // theme.
                            case Configuration.UI_MODE_NIGHT_YES:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    // The drawable is loaded through the fragment's activity field, which must
                    // therefore be set before the task runs. The cast throws ClassCastException if
                    // the resource inflates to a different drawable type.
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) ContextCompat.getDrawable(fridayFragment.activity, com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    // The colour filter set above stays on the ImageView and is applied to this
                    // new drawable. A null drawable clears the icon.
                    actionModeCloseView.setImageDrawable(drawable);
                    // start() plays the back-to-cross animation on the drawable just set on the
                    // button.
                    if (drawable != null) {
                        drawable.start();
                    }
                }
                // Returning stops control from falling through into the DayOfWeekFragment case and
                // its cast.
                return;
            }

            // Same steps as the FridayFragment branch, except that the theme is read from
            // themeChanger instead of themeHelper.
            case 7: {
                DayOfWeekFragment dayOfWeekFragment = (DayOfWeekFragment) fragment;
                ImageView actionModeCloseView =
                        rootView.findViewById(dayOfWeekFragment.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                if (actionModeCloseView != null) {
                    if (dayOfWeekFragment.themeChanger.getCurrentTheme() == dayOfWeekFragment.themeChanger.lightTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (dayOfWeekFragment.themeChanger.getCurrentTheme() == dayOfWeekFragment.themeChanger.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (dayOfWeekFragment.themeChanger.getCurrentTheme() == dayOfWeekFragment.themeChanger.systemTheme) {
                        // Same tintFlags rules as in the first branch: only a masked night-mode
                        // value selects a tint.
                        switch (tintFlags) {
                            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case Configuration.UI_MODE_NIGHT_NO:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case Configuration.UI_MODE_NIGHT_YES:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    // Loaded through DayOfWeekFragment's own activity field, which must be set by
                    // the time the task runs.
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) ContextCompat.getDrawable(dayOfWeekFragment.activity, com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        drawable.start();
                    }
                }
                // As in the first branch, this return keeps control out of the default case's
                // WednesdayFragment cast.
                return;
            }

            // Reached for every viewId other than 2 and 7, negatives included. Any value not listed
            // above must therefore come with a WednesdayFragment.
            default: {
                // Same steps again, reading WednesdayFragment's themeHelper. As the last case, it
                // needs no return.
                WednesdayFragment wednesdayFragment = (WednesdayFragment) fragment;
                ImageView actionModeCloseView =
                        rootView.findViewById(wednesdayFragment.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                if (actionModeCloseView != null) {
                    if (wednesdayFragment.themeHelper.getCurrentTheme() == wednesdayFragment.themeHelper.lightTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (wednesdayFragment.themeHelper.getCurrentTheme() == wednesdayFragment.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (wednesdayFragment.themeHelper.getCurrentTheme() == wednesdayFragment.themeHelper.systemTheme) {
                        // With the system theme, the unmasked-value rule applies here too, and the
                        // NIGHT_NO case again ends on #303030.
                        switch (tintFlags) {
                            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case Configuration.UI_MODE_NIGHT_NO:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case Configuration.UI_MODE_NIGHT_YES:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    // Uses WednesdayFragment's activity field, so the same requirement applies: it
                    // must be set before run() is called.
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) ContextCompat.getDrawable(wednesdayFragment.activity, com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        // As in the other branches, the animation starts only when a drawable was
                        // actually loaded.
                        drawable.start();
                    }
                }
            }
        }
    }
}
