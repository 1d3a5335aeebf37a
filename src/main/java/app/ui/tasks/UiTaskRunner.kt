/*
 * Runs one UI action chosen by an integer code. UiTaskRunner is a Runnable that holds an untyped
 * target and a taskId, and run() casts target to whatever type the chosen branch needs before
 * acting on it. The branches hide a view, set up an object built from QuickSetup's konfetti view
 * and hand it to a view to draw, expand a screen's sheet, fade a save action in or out, finish the
 * Donations screen, or start a one-time delayed animation. Each code must be paired with a target
 * of the matching type. A mismatched pair throws ClassCastException at the cast, and any code not
 * listed runs the last fade-out branch.
 */
package app.ui.tasks

import android.graphics.Color
import android.view.View
import android.view.animation.AlphaAnimation
import com.vk.infinity.school.schedule.timetable.InitialSetup.OnBoarding
import com.vk.infinity.school.schedule.timetable.InitialSetup.QuickSetup
import com.vk.infinity.school.schedule.timetable.MainActivity
import com.vk.infinity.school.schedule.timetable.R
import com.vk.infinity.school.schedule.timetable.Subject_Create
import com.vk.infinity.school.schedule.timetable.Subject_Edit
import com.vk.infinity.school.schedule.timetable.Subscriptions.Donations
import com.vk.infinity.school.schedule.timetable.Teacher_Edit
import com.vk.infinity.school.schedule.timetable.Teachers_Create
import com.vk.infinity.school.schedule.timetable.Timetable_Schedule_Class
import com.vk.infinity.school.schedule.timetable.Timetable_Scheduled_Class_Edit
import app.sheet.SheetCallbackDispatcher
import screens.DelayedAnimation
import screens.ScheduleHost
import screens.ScreenRef
import screens.SubjectCreateAnimator
import screens.SubjectEditAnimator
import screens.TeacherEditAnimator
import screens.TeachersCreateAnimator
import screens.TimetableScheduleAnimator
import screens.TimetableScheduledEditAnimator

/**
 * Runs one of several UI actions on [target], selected by [taskId].
 */
class UiTaskRunner(
    @JvmField val target: Any,
    @JvmField val taskId: Int
) : Runnable {

    /**
     * Each call does the work for taskId again, because no branch except 18 keeps state telling it
     * the work was already done.
     */
    override fun run() {
        // The codes run 0 to 19, and every other value, including negatives, goes to else, so else
        // is the only branch without its own code.
        when (taskId) {
            0 -> {
                val t = target as OnBoarding
                // INVISIBLE hides the view but keeps its space in the layout, unlike the GONE used
                // in branch 2.
                t.hideableView.visibility = View.INVISIBLE
            }

            1 -> {
                val q = target as QuickSetup
                val konfetti = q.konfetti
                val system = ia.b_2(konfetti)
                // Three colours are parsed from hex strings, and Color.parseColor throws
                // IllegalArgumentException if a string is malformed.
                system.c = intArrayOf(Color.parseColor("#960004"), Color.parseColor("#435394"), Color.parseColor("#C78D00"))
                val velocity = system.b
                // Degrees are converted to radians, so 0 stays 0.0 and 359 becomes about 6.27.
                velocity.a = Math.toRadians(0.0)
                velocity.b = Math.toRadians(359.0)
                val minSpeed = 1f
                // Negative speeds are clamped to 0, so the fixed 1f passes through unchanged, as
                // does 5f two lines down.
                velocity.c = if (minSpeed < 0f) 0f else minSpeed
                val maxSpeed = 5f
                velocity.d = if (maxSpeed < 0f) 0f else maxSpeed
                val config = system.f
                config.a = true
                config.b = 2500L
                // filterIsInstance keeps every element here, since each one is already a la.b_2,
                // and toTypedArray gives back a typed array.
                system.e = arrayOf(
                    la.b_2.RECT,
                    la.b_2.CIRCLE
                ).filterIsInstance<la.b_2>().toTypedArray()
                system.d = arrayOf(la.c_2(7, 5f)).filterIsInstance<la.c_2>().toTypedArray()
                val location = system.a
                location.a = -50f
                // The bounds are based on the view's current width, so for a 1080-pixel-wide view
                // this becomes 1130, 50 past each side. If the view has not been laid out yet, the
                // width is 0 and this becomes 50.
                location.b = q.konfetti.width + 50f
                location.c = -50f
                location.d = -50f
                val emitter = ja.a_2()
                emitter.b = 100
                emitter.c = false
                system.g = ja.c_2(location, system.b, system.d, system.e, system.c, system.f, emitter)
                val view = system.h
                // The object is appended to view.a, and invalidate() asks for a redraw so the new
                // entry is drawn. Each run appends another entry.
                view.a.add(system)
                view.invalidate()
            }

            2 -> {
                // The target here is the dispatcher, not the activity, and its own target field
                // must hold a MainActivity.
                val s = target as SheetCallbackDispatcher
                val m = s.target as MainActivity
                m.hideableView.visibility = View.GONE
            }

            3 -> {
                val c = target as Subject_Create
                // setSheetExpanded(true) is skipped when sheetBehavior.F equals 3, and the same
                // check appears in branches 6, 14 and 17.
                if (c.sheetBehavior.F != 3) {
                    c.setSheetExpanded(true)
                }
            }

            // Fade in over 450 ms. The two menu items are made visible first, then the save
            // action's view is animated from transparent to opaque.
            4 -> {
                val animator = target as SubjectCreateAnimator
                val anim = AlphaAnimation(0f, 1f)
                // Turning on both fill flags keeps the view at the animation's final alpha after
                // it ends, not back at its original alpha.
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 450
                ((animator.host.screen as ScreenRef).activity as Subject_Create).saveMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Subject_Create).actionMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Subject_Create).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }

            // Fade out over 250 ms. The menu items are still set visible, and fillAfter leaves the
            // save action's view fully transparent while its item stays visible.
            5 -> {
                val animator = target as SubjectCreateAnimator
                val anim = AlphaAnimation(1f, 0f)
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 250
                ((animator.host.screen as ScreenRef).activity as Subject_Create).saveMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Subject_Create).actionMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Subject_Create).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }

            // Same expand rule as branch 3, applied to Subject_Edit.
            6 -> {
                val s = target as Subject_Edit
                if (s.sheetBehavior.F != 3) {
                    s.setSheetExpanded(true)
                }
            }

            // Unlike the other fade branches, host.screen is cast straight to Subject_Edit, not
            // reached through ScreenRef.activity.
            7 -> {
                val animator = target as SubjectEditAnimator
                val anim = AlphaAnimation(0f, 1f)
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 450
                (animator.host.screen as Subject_Edit).saveMenuItem.isVisible = true
                (animator.host.screen as Subject_Edit).actionMenuItem.isVisible = true
                (animator.host.screen as Subject_Edit).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }

            // Fade-out counterpart of branch 7, with the same direct cast of host.screen.
            8 -> {
                val animator = target as SubjectEditAnimator
                val anim = AlphaAnimation(1f, 0f)
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 250
                (animator.host.screen as Subject_Edit).saveMenuItem.isVisible = true
                (animator.host.screen as Subject_Edit).actionMenuItem.isVisible = true
                (animator.host.screen as Subject_Edit).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }

            // Closes the Donations activity.
            9 -> {
                val t = target as Donations
                t.finish()
            }

            // Fade in for Teacher_Edit, reached through ScreenRef.activity as in branches 4 and 5.
            10 -> {
                val animator = target as TeacherEditAnimator
                val anim = AlphaAnimation(0f, 1f)
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 450
                ((animator.host.screen as ScreenRef).activity as Teacher_Edit).saveMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Teacher_Edit).actionMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Teacher_Edit).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }

            // Fade out for Teacher_Edit, with the items set visible and the view ending
            // transparent.
            11 -> {
                val animator = target as TeacherEditAnimator
                val anim = AlphaAnimation(1f, 0f)
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 250
                ((animator.host.screen as ScreenRef).activity as Teacher_Edit).saveMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Teacher_Edit).actionMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Teacher_Edit).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }

            // Fade in for Teachers_Create.
            12 -> {
                val animator = target as TeachersCreateAnimator
                val anim = AlphaAnimation(0f, 1f)
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 450
                ((animator.host.screen as ScreenRef).activity as Teachers_Create).saveMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Teachers_Create).actionMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Teachers_Create).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }

            // Fade out for Teachers_Create.
            13 -> {
                val animator = target as TeachersCreateAnimator
                val anim = AlphaAnimation(1f, 0f)
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 250
                ((animator.host.screen as ScreenRef).activity as Teachers_Create).saveMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Teachers_Create).actionMenuItem.isVisible = true
                ((animator.host.screen as ScreenRef).activity as Teachers_Create).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }

            // Same expand rule, applied to Timetable_Schedule_Class.
            14 -> {
                val s = target as Timetable_Schedule_Class
                if (s.sheetBehavior.F != 3) {
                    s.setSheetExpanded(true)
                }
            }

            // The activity is reached through ScheduleHost.activity, not ScreenRef, here and in
            // branches 16, 19 and else.
            15 -> {
                val animator = target as TimetableScheduleAnimator
                val anim = AlphaAnimation(0f, 1f)
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 450
                ((animator.host.screen as ScheduleHost).activity as Timetable_Schedule_Class).saveMenuItem.isVisible = true
                ((animator.host.screen as ScheduleHost).activity as Timetable_Schedule_Class).actionMenuItem.isVisible = true
                ((animator.host.screen as ScheduleHost).activity as Timetable_Schedule_Class).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }

            // Fade out for Timetable_Schedule_Class.
            16 -> {
                val animator = target as TimetableScheduleAnimator
                val anim = AlphaAnimation(1f, 0f)
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 250
                ((animator.host.screen as ScheduleHost).activity as Timetable_Schedule_Class).saveMenuItem.isVisible = true
                ((animator.host.screen as ScheduleHost).activity as Timetable_Schedule_Class).actionMenuItem.isVisible = true
                ((animator.host.screen as ScheduleHost).activity as Timetable_Schedule_Class).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }

            // Same expand rule, applied to Timetable_Scheduled_Class_Edit.
            17 -> {
                val t = target as Timetable_Scheduled_Class_Edit
                if (t.sheetBehavior.F != 3) {
                    t.setSheetExpanded(true)
                }
            }

            // The target is a ScreenRef itself, not an animator, and its activity must be a
            // Timetable_Scheduled_Class_Edit.
            18 -> {
                val ref = target as ScreenRef
                (ref.activity as Timetable_Scheduled_Class_Edit).let {
                    // the animation is started only once
                    if (!it.cancel) {
                        // run returns the DelayedAnimation itself after setting its duration to
                        // 700 ms, and it is stored on the activity so the activity keeps a
                        // reference to it.
                        it.mAlphaAnimation = DelayedAnimation(ref, 8).run { duration = 700;this }
                        it.animatedView.startAnimation(it.mAlphaAnimation)
                        // Setting cancel after the start means later runs of this code skip the
                        // block. The animation starts again only if something else resets cancel
                        // to false.
                        it.cancel = true
                    }
                }
            }

            // Fade in for Timetable_Scheduled_Class_Edit.
            19 -> {
                val animator = target as TimetableScheduledEditAnimator
                val anim = AlphaAnimation(0f, 1f)
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 450
                ((animator.host.screen as ScheduleHost).activity as Timetable_Scheduled_Class_Edit).saveMenuItem.isVisible = true
                ((animator.host.screen as ScheduleHost).activity as Timetable_Scheduled_Class_Edit).actionMenuItem.isVisible = true
                ((animator.host.screen as ScheduleHost).activity as Timetable_Scheduled_Class_Edit).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }

            else -> {
                // Fade out for Timetable_Scheduled_Class_Edit, reached by code 20 and by every
                // other unlisted code.
                val animator = target as TimetableScheduledEditAnimator
                val anim = AlphaAnimation(1f, 0f)
                anim.isFillEnabled = true
                anim.fillAfter = true
                anim.duration = 250
                ((animator.host.screen as ScheduleHost).activity as Timetable_Scheduled_Class_Edit).saveMenuItem.isVisible = true
                ((animator.host.screen as ScheduleHost).activity as Timetable_Scheduled_Class_Edit).actionMenuItem.isVisible = true
                ((animator.host.screen as ScheduleHost).activity as Timetable_Scheduled_Class_Edit).findViewById<View>(R.id.action_menu_save)
                    .startAnimation(anim)
            }
        }
    }
}
