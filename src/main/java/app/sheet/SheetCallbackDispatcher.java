/*
 * Routes bottom sheet callbacks to one of several screens, choosing the reaction by the kind
 * number set at construction and casting target to the type that kind expects. Kind 0 cancels a
 * BottomSheetDialog. Kind 1 drives the MainActivity scrim, status bar, two FABs and three fading
 * views. Kinds 2 and 3 record whether a note screen's sheet is expanded, and kinds 4 to 6 and
 * every other value scale a screen's floatingButton. Only kind 1 reacts to slides, and both
 * handlers read the activity's sheetLocked flag, which suspends all of kind 1's visual changes.
 */
package app.sheet;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vk.infinity.school.schedule.timetable.MainActivity;
import com.vk.infinity.school.schedule.timetable.Note_Create;
import com.vk.infinity.school.schedule.timetable.Note_Edit;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.Subject_Create;
import com.vk.infinity.school.schedule.timetable.Subject_Edit;
import com.vk.infinity.school.schedule.timetable.Timetable_Schedule_Class;
import com.vk.infinity.school.schedule.timetable.Timetable_Scheduled_Class_Edit;

import app.ui.tasks.UiTaskRunner;

import app.common.FadeAnimations;

import app.res.DrawableResources;

/**
 * Bottom sheet callback whose reaction is chosen by kind; target is the dialog or screen it updates.
 */
public final class SheetCallbackDispatcher extends SheetCallback {
    /**
     * Picks the branch in both handlers. Values 0 to 6 have their own cases and any other value
     * falls to the default branch, so target must have the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int kind;
    public final Object target;

    public SheetCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void onSlide(View bottomSheet, float v) {
        // Only kind 1 reacts to slides, and every other kind ignores them.
        switch (kind) {
            case 1:
                MainActivity activity = (MainActivity) target;
                // While sheetLocked is set, the scrim and status bar are left unchanged, matching
                // the locked branch in onStateChanged.
                if (!activity.sheetLocked) {
                    activity.sheetScrim.setClickable(false);
                    activity.sheetScrim.setVisibility(View.VISIBLE);
                    // The slide offset is used directly as the scrim's alpha, so an offset of 0.25
                    // gives a quarter-opaque scrim.
                    activity.sheetScrim.setAlpha(v);


                    // The two theme branches differ only in the start color. The offset is the
                    // blend fraction toward the shared end color, so 0 gives the start color, 1
                    // the end color and 0.5 a point halfway in each ARGB channel.
                    if (activity.themeSettings.getThemeMode() == 1) {
                        ArgbEvaluator evaluator = new ArgbEvaluator();
                        int evaluate = (int) evaluator.evaluate(v, Color.parseColor("#16181D"), Color.parseColor("#99000000"));
                        activity.getWindow().setStatusBarColor(evaluate);
                    } else {
                        ArgbEvaluator evaluator = new ArgbEvaluator();
                        int evaluate = (int) evaluator.evaluate(v, Color.parseColor("#F2EAEA"), Color.parseColor("#99000000"));
                        activity.getWindow().setStatusBarColor(evaluate);
                    }
                }
                break;
        }
    }


    @Override
    public void onStateChanged(View view, int newState) {
        switch (kind) {
            // Kind 0 cancels the dialog when the sheet reports state 5 and ignores every other
            // state.
            case 0:
                if (newState == 5) {
                    ((BottomSheetDialog) target).cancel();
                }
                break;
            case 1:
                MainActivity activity = (MainActivity) target;
                // When locked, states 1, 2, 5 and 6 are answered by passing 4 to the behavior's C,
                // while states 3 and 4 do nothing.
                if (activity.sheetLocked) {
                    switch (newState) {
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                            activity.bottomSheetBehavior.C(4);
                            break;
                    }
                } else {
                    switch (newState) {
                        case 4:

                            Window window = activity.getWindow();
                            // setStatusBarColor only takes effect once
                            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flag is added
                            // before either theme branch applies a color.
                            window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            View decorView = window.getDecorView();
                            if (activity.themeSettings.getThemeMode() == 1) {
                                activity.getWindow().setStatusBarColor(DrawableResources.getColor(activity,R.color.colorPrimaryDark));
                                activity.getWindow().setStatusBarColor(DrawableResources.getColor(activity,android.R.color.transparent));

                            } else {
                                // The light-status-bar flag is OR-ed into the existing flags, so
                                // any flags already set are kept.
                                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                activity.getWindow();
                                activity.getWindow().setStatusBarColor(DrawableResources.getColor(activity,android.R.color.transparent));

                            }
                            // This hides the scrim that onSlide made visible, and the main FAB is
                            // made visible before its scale-up so that the animation can be seen.
                            activity.sheetScrim.setVisibility(View.GONE);
                            activity.sheetScrim.setClickable(false);
                            activity.mainFab.setVisibility(View.VISIBLE);
                            activity.sheetFab.animate().scaleX(0).scaleY(0).setDuration(100).start();
                            activity.mainFab.animate().scaleX(1).scaleY(1).setDuration(300).start();
                            activity.mainFab.setClickable(true);
                            activity.mainFab.setFocusable(true);
                            activity.sheetFab.setClickable(false);
                            // onSheetCollapsed runs after the FABs have swapped clickability, and
                            // then the three fading views return to full opacity over 600 ms.
                            activity.onSheetCollapsed();
                            FadeAnimations.animateAlpha(activity.firstFadingView, 1.0f, 600);
                            FadeAnimations.animateAlpha(activity.secondFadingView, 1.0f, 600);
                            FadeAnimations.animateAlpha(activity.thirdFadingView, 1.0f, 600);

                            break;
                        // State 3 swaps the FABs the other way: the sheet FAB grows over 300 ms
                        // while the main FAB shrinks over 100 ms, and the scrim becomes clickable.
                        // The UiTaskRunner with code 2 is posted with the same 300 ms delay.
                        case 3:
                            activity.sheetFab.setVisibility(View.VISIBLE);
                            activity.mainFab.animate().scaleX(0).scaleY(0).setDuration(100).start();
                            activity.sheetFab.animate().scaleX(1).scaleY(1).setDuration(300).start();
                            activity.sheetFab.setClickable(true);
                            activity.sheetScrim.setClickable(true);
                            activity.mainFab.setClickable(false);
                            activity.mainFab.postDelayed(new UiTaskRunner(this, 2), 300);
                            FadeAnimations.animateAlpha(activity.firstFadingView, 1.0f, 300);
                            FadeAnimations.animateAlpha(activity.secondFadingView, 1.0f, 300);
                            FadeAnimations.animateAlpha(activity.thirdFadingView, 1.0f, 300);
                            break;
                        // States 2, 5 and 6 hide the fading views and both FABs almost at once,
                        // using 1 ms durations, and leave clickability unchanged.
                        case 2:
                        case 5:
                        case 6:
                            FadeAnimations.animateAlpha(activity.firstFadingView, 0.0f, 1);
                            FadeAnimations.animateAlpha(activity.secondFadingView, 0.0f, 1);
                            FadeAnimations.animateAlpha(activity.thirdFadingView, 0.0f, 1);
                            activity.sheetFab.animate().scaleX(0).scaleY(0).setDuration(1).start();
                            activity.mainFab.animate().scaleX(0).scaleY(0).setDuration(1).start();


                            break;
                        // State 1 hides the same views over 300 ms for the FABs and 10 ms for the
                        // fading views, and it also blocks clicks on both FABs.
                        case 1:
                            activity.mainFab.setClickable(false);
                            activity.sheetFab.setClickable(false);
                            activity.mainFab.animate().scaleX(0).scaleY(0).setDuration(300).start();
                            activity.sheetFab.animate().scaleX(0).scaleY(0).setDuration(300).start();
                            FadeAnimations.animateAlpha(activity.firstFadingView, 0.0f, 10);
                            FadeAnimations.animateAlpha(activity.secondFadingView, 0.0f, 10);
                            FadeAnimations.animateAlpha(activity.thirdFadingView, 0.0f, 10);
                            break;
                    }
                }
                break;
            case 2:
                // Kinds 2 and 3 only keep sheetExpanded in step: state 3 sets it, states 4 and 5
                // clear it, and other states keep the last value.
                Note_Create create = (Note_Create) target;
                switch (newState) {
                    case 3:
                        create.sheetExpanded = true;

                        break;
                    case 4:
                    case 5:
                        create.sheetExpanded = false;
                        break;
                }
                break;
            case 3:
                Note_Edit edit = (Note_Edit) target;
                switch (newState) {
                    case 3:
                        edit.sheetExpanded = true;

                        break;
                    case 4:
                    case 5:
                        edit.sheetExpanded = false;
                        break;
                }
                break;
            case 4:
                Subject_Create subject_create = (Subject_Create) target;
                // Kinds 4, 5, 6 and the default branch share one rule: states 1 and 3 shrink
                // floatingButton to zero over 300 ms, state 4 grows it back to full size, and
                // other states leave it as it is.
                if (1 == newState || 3 == newState) {
                    subject_create.floatingButton.animate().scaleX(0).scaleY(0).setDuration(300).start();

                } else if (4 == newState) {
                    subject_create.floatingButton.animate().scaleX(1).scaleY(1).setDuration(300).start();

                }
                break;
            case 5:
                Subject_Edit subject_create2 = (Subject_Edit) target;
                if (1 == newState || 3 == newState) {
                    subject_create2.floatingButton.animate().scaleX(0).scaleY(0).setDuration(300).start();

                } else if (4 == newState) {
                    subject_create2.floatingButton.animate().scaleX(1).scaleY(1).setDuration(300).start();

                }
                break;
            case 6:
                Timetable_Schedule_Class timetable_schedule_class = (Timetable_Schedule_Class) target;

                if (1 == newState || 3 == newState) {
                    timetable_schedule_class.floatingButton.animate().scaleX(0).scaleY(0).setDuration(300).start();

                } else if (4 == newState) {
                    timetable_schedule_class.floatingButton.animate().scaleX(1).scaleY(1).setDuration(300).start();

                }
                break;
            default:
                // The default branch covers every kind outside 0 to 6, so the target must be a
                // Timetable_Scheduled_Class_Edit here.
                Timetable_Scheduled_Class_Edit timetable_scheduled_class_edit = (Timetable_Scheduled_Class_Edit) target;
                if (1 == newState || 3 == newState) {
                    timetable_scheduled_class_edit.floatingButton.animate().scaleX(0).scaleY(0).setDuration(300).start();

                } else if (4 == newState) {
                    timetable_scheduled_class_edit.floatingButton.animate().scaleX(1).scaleY(1).setDuration(300).start();

                }
                break;

        }


    }

}
