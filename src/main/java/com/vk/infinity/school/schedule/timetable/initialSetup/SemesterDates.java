/*
 * Pure calendar arithmetic that derives a semester end from a start and also moves the start in
 * place.
 */
package com.vk.infinity.school.schedule.timetable.initialSetup;

import java.util.Calendar;

/**
 * Semester dates: the given calendar moves by the first amount and becomes the start, and a copy
 * of it as it was, moved by the second amount, is returned as the end.
 */
public final class SemesterDates {
    public static Calendar endAfterMovingStart(Calendar start, int startField, int startAmount, int endField, int endAmount) {
        // The clone is taken before start changes, so the end is measured from the original date.
        // For example, from 1 September with WEEK_OF_YEAR +15, the end is 15 weeks later whatever
        // startAmount is.
        Calendar end = (Calendar) start.clone();
        end.add(endField, endAmount);
        start.add(startField, startAmount);
        return end;
    }
}
