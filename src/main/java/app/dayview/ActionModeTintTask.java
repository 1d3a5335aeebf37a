package app.dayview;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import me.zhanghai.android.materialprogressbar.R;

/**
 * Tints the action mode close button to match the fragment's theme and plays
 * its back-to-cross animation.
 */
public final class ActionModeTintTask implements Runnable {
    /**
     * Selects the class that fragment is cast to in run(): 0 ThemedFragmentA, 1 ThemedFragmentB, 2
     * FridayFragment, 3 ThemedFragmentD, 4 ThemedFragmentE, 5 ThemedFragmentF, 6 ThemedFragmentG,
     * 7 DayOfWeekFragment, 8 DayOfWeekScreen, and any other value WednesdayFragment. A pairing
     * that doesn't match throws ClassCastException when the task runs, not when it is built.
     */
    public final int viewId;
    public final Fragment fragment;
    public final ViewGroup rootView;
    /**
     * Read only when the fragment's current theme equals themeHelper.systemTheme and is not 0.
     * Only 0, 16 and 32 are handled.
     */
    public final int tintFlags;

    /**
     * Argument order differs from the field order: viewId comes last, so a swapped int compiles
     * but picks the wrong cast.
     */
    public ActionModeTintTask(Fragment target, ViewGroup rootView, int tintFlags, int viewId) {
        this.viewId = viewId;
        this.fragment = target;
        this.rootView = rootView;
        this.tintFlags = tintFlags;
    }

    /**
     * Touches views, so it must run on the main thread. The fragment must still be attached,
     * because Fragment.getResources() needs a context and throws IllegalStateException without
     * one. When rootView has no close button, nothing changes and nothing is thrown.
     */
    @Override public void run() {
        switch (viewId) {
            case 0: {
                ThemedFragmentA themedFragmentA = (ThemedFragmentA) fragment;
                // getIdentifier returns 0 when the platform defines no such id. In that case, or
                // when rootView has no view with that id, the lookup falls back to the id from the
                // imported R class. This covers both the framework action mode bar and the library
                // one.
                ImageView actionModeCloseView =
                        rootView.findViewById(themedFragmentA.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                // A missing close button means no tint and no animation, silently.
                if (actionModeCloseView != null) {
                    // Branch order matters. Theme 0 is tested first, so if darkTheme or
                    // systemTheme were also 0, the dark grey tint would win. A theme matching none
                    // of the three sets no new filter, but the icon is still swapped and animated
                    // below.
                    if (themedFragmentA.themeHelper.getCurrentTheme() == 0) {
                        // SRC_ATOP paints the colour only where the icon already has pixels and
                        // keeps their alpha, so the glyph's shape and edges are unchanged.
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentA.themeHelper.getCurrentTheme() == themedFragmentA.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentA.themeHelper.getCurrentTheme() == themedFragmentA.themeHelper.systemTheme) {
                        // System theme: tint by the night-mode flags
                        switch (tintFlags) {
                            // tintFlags values line up with Configuration.UI_MODE_NIGHT_UNDEFINED
                            // (0), UI_MODE_NIGHT_NO (16) and UI_MODE_NIGHT_YES (32). Callers must
                            // pass uiMode already masked with UI_MODE_NIGHT_MASK. An unmasked
                            // value such as 17 matches no case and sets no filter.
                            case 0:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 16:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 32:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    // activity must be non-null here. The cast throws ClassCastException if the
                    // resource is not an AnimatedVectorDrawable. A null result passes the cast,
                    // clears the image, and skips start().
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) themedFragmentA.activity.getDrawable(com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    // The ImageView keeps the colour filter set above and applies it to the
                    // drawable installed here, so tinting before the swap still shows on the new
                    // icon.
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        // The animation starts as soon as the drawable is set, not when the view
                        // is next drawn.
                        drawable.start();
                    }
                }
                // Every case must end in return. Without it, control falls into the next case and
                // casts the same fragment to a different class.
                return;
            }

            // Same steps as case 0. A change to the colours, the view lookup or the animation has
            // to be repeated in every branch to keep screens consistent.
            case 1: {
                // Throws ClassCastException unless fragment is a ThemedFragmentB.
                ThemedFragmentB themedFragmentB = (ThemedFragmentB) fragment;
                ImageView actionModeCloseView =
                        rootView.findViewById(themedFragmentB.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                if (actionModeCloseView != null) {
                    if (themedFragmentB.themeHelper.getCurrentTheme() == 0) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentB.themeHelper.getCurrentTheme() == themedFragmentB.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentB.themeHelper.getCurrentTheme() == themedFragmentB.themeHelper.systemTheme) {
                        switch (tintFlags) {
                            case 0:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 16:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 32:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) themedFragmentB.activity.getDrawable(com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        drawable.start();
                    }
                }
                return;
            }

            case 2: {
                // Throws ClassCastException unless fragment is a FridayFragment.
                FridayFragment fridayFragment = (FridayFragment) fragment;
                ImageView actionModeCloseView =
                        rootView.findViewById(fridayFragment.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                if (actionModeCloseView != null) {
                    if (fridayFragment.themeHelper.getCurrentTheme() == 0) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (fridayFragment.themeHelper.getCurrentTheme() == fridayFragment.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (fridayFragment.themeHelper.getCurrentTheme() == fridayFragment.themeHelper.systemTheme) {
                        switch (tintFlags) {
                            case 0:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 16:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 32:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) z9.a0_2.U(fridayFragment.activity, com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        drawable.start();
                    }
                }
                return;
            }

            case 3: {
                // Throws ClassCastException unless fragment is a ThemedFragmentD.
                ThemedFragmentD themedFragmentD = (ThemedFragmentD) fragment;
                ImageView actionModeCloseView =
                        rootView.findViewById(themedFragmentD.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                if (actionModeCloseView != null) {
                    if (themedFragmentD.themeHelper.getCurrentTheme() == 0) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentD.themeHelper.getCurrentTheme() == themedFragmentD.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentD.themeHelper.getCurrentTheme() == themedFragmentD.themeHelper.systemTheme) {
                        switch (tintFlags) {
                            case 0:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 16:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 32:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) f0.k_2.getDrawable(themedFragmentD.activity, com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        drawable.start();
                    }
                }
                return;
            }

            case 4: {
                // Throws ClassCastException unless fragment is a ThemedFragmentE.
                ThemedFragmentE themedFragmentE = (ThemedFragmentE) fragment;
                ImageView actionModeCloseView =
                        rootView.findViewById(themedFragmentE.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                if (actionModeCloseView != null) {
                    if (themedFragmentE.themeHelper.getCurrentTheme() == 0) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentE.themeHelper.getCurrentTheme() == themedFragmentE.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentE.themeHelper.getCurrentTheme() == themedFragmentE.themeHelper.systemTheme) {
                        switch (tintFlags) {
                            case 0:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 16:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 32:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) z9.a0_2.U(themedFragmentE.activity, com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        drawable.start();
                    }
                }
                return;
            }

            case 5: {
                // Throws ClassCastException unless fragment is a ThemedFragmentF.
                ThemedFragmentF themedFragmentF = (ThemedFragmentF) fragment;
                ImageView actionModeCloseView =
                        rootView.findViewById(themedFragmentF.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                if (actionModeCloseView != null) {
                    if (themedFragmentF.themeHelper.getCurrentTheme() == 0) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentF.themeHelper.getCurrentTheme() == themedFragmentF.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentF.themeHelper.getCurrentTheme() == themedFragmentF.themeHelper.systemTheme) {
                        switch (tintFlags) {
                            case 0:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 16:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 32:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) z9.a0_2.U(themedFragmentF.activity, com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        drawable.start();
                    }
                }
                return;
            }

            case 6: {
                // Throws ClassCastException unless fragment is a ThemedFragmentG.
                ThemedFragmentG themedFragmentG = (ThemedFragmentG) fragment;
                ImageView actionModeCloseView =
                        rootView.findViewById(themedFragmentG.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                if (actionModeCloseView != null) {
                    if (themedFragmentG.themeHelper.getCurrentTheme() == 0) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentG.themeHelper.getCurrentTheme() == themedFragmentG.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (themedFragmentG.themeHelper.getCurrentTheme() == themedFragmentG.themeHelper.systemTheme) {
                        switch (tintFlags) {
                            case 0:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 16:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 32:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) z9.a0_2.U(themedFragmentG.activity, com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        drawable.start();
                    }
                }
                return;
            }

            case 7: {
                // Throws ClassCastException unless fragment is a DayOfWeekFragment.
                DayOfWeekFragment dayOfWeekFragment = (DayOfWeekFragment) fragment;
                ImageView actionModeCloseView =
                        rootView.findViewById(dayOfWeekFragment.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                if (actionModeCloseView != null) {
                    if (dayOfWeekFragment.themeHelper.getCurrentTheme() == 0) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (dayOfWeekFragment.themeHelper.getCurrentTheme() == dayOfWeekFragment.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (dayOfWeekFragment.themeHelper.getCurrentTheme() == dayOfWeekFragment.themeHelper.systemTheme) {
                        switch (tintFlags) {
                            case 0:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 16:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 32:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) z9.a0_2.U(dayOfWeekFragment.activity, com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        drawable.start();
                    }
                }
                return;
            }

            case 8: {
                // Throws ClassCastException unless fragment is a DayOfWeekScreen.
                DayOfWeekScreen dayOfWeekScreen = (DayOfWeekScreen) fragment;
                ImageView actionModeCloseView =
                        rootView.findViewById(dayOfWeekScreen.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                if (actionModeCloseView != null) {
                    if (dayOfWeekScreen.themeHelper.getCurrentTheme() == 0) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (dayOfWeekScreen.themeHelper.getCurrentTheme() == dayOfWeekScreen.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (dayOfWeekScreen.themeHelper.getCurrentTheme() == dayOfWeekScreen.themeHelper.systemTheme) {
                        switch (tintFlags) {
                            case 0:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 16:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 32:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) z9.a0_2.U(dayOfWeekScreen.activity, com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        drawable.start();
                    }
                }
                return;
            }

            // Reached for every viewId outside 0 to 8, negatives included. Any value not listed
            // above must therefore come with a WednesdayFragment.
            default: {
                // Throws ClassCastException unless fragment is a WednesdayFragment.
                WednesdayFragment wednesdayFragment = (WednesdayFragment) fragment;
                ImageView actionModeCloseView =
                        rootView.findViewById(wednesdayFragment.getResources().getIdentifier("action_mode_close_button", "id", "android"));
                if (actionModeCloseView == null) {
                    actionModeCloseView = rootView.findViewById(R.id.action_mode_close_button);
                }
                if (actionModeCloseView != null) {
                    if (wednesdayFragment.themeHelper.getCurrentTheme() == 0) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    } else if (wednesdayFragment.themeHelper.getCurrentTheme() == wednesdayFragment.themeHelper.darkTheme) {
                        actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    } else if (wednesdayFragment.themeHelper.getCurrentTheme() == wednesdayFragment.themeHelper.systemTheme) {
                        switch (tintFlags) {
                            case 0:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 16:
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                            case 32:
                                actionModeCloseView.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                                actionModeCloseView.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                                break;
                        }
                    }
                    AnimatedVectorDrawable drawable =
                            (AnimatedVectorDrawable) z9.a0_2.U(wednesdayFragment.activity, com.vk.infinity.school.schedule.timetable.R.drawable.vector_back_to_cross);
                    actionModeCloseView.setImageDrawable(drawable);
                    if (drawable != null) {
                        drawable.start();
                    }
                }
            }
        }
    }
}
