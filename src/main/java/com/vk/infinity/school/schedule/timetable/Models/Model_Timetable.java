/*
 * Serializable record of one timetable class, linked to its semester by semesterID, stored as JSON
 * in the Timetable table and rebuilt from it by Gson.
 */
package com.vk.infinity.school.schedule.timetable.Models;

import java.io.Serializable;

/**
 * A class on the timetable. classDayOfWeek runs from 0 (Sunday) to 6 (Saturday); times are in
 * milliseconds, of which only the time of day counts.
 */
public class Model_Timetable implements Serializable {
    public String timetableID, semesterID, subjectName, teacherName, classRoom;
    /**
     * classDayOfWeek is Calendar.DAY_OF_WEEK minus one, so Calendar.SUNDAY (1) becomes 0;
     * rollingScheduleType is 0 for classes made in quick setup.
     */
    public int classDayOfWeek, rollingScheduleType;
    /**
     * Quick setup stores the current instant as the start and the same instant plus 3600000 as the
     * end, so the class lasts one hour.
     */
    public long classStartTime, classEndTime;

    public Model_Timetable(String timetableID, String semesterID, String subjectName, String teacherName, String classRoom,
                           int classDayOfWeek, int rollingScheduleType, long classStartTime, long classEndTime) {
        this.timetableID = timetableID;
        this.semesterID = semesterID;
        this.subjectName = subjectName;
        this.teacherName = teacherName;
        this.classRoom = classRoom;
        this.classDayOfWeek = classDayOfWeek;
        this.rollingScheduleType = rollingScheduleType;
        this.classStartTime = classStartTime;
        this.classEndTime = classEndTime;
    }

    public int getClassDayOfWeek() {
        return classDayOfWeek;
    }

    public String getSemesterID() {
        return semesterID;
    }

    /**
     * Plain getter for the rolling schedule type.
     */
    public int getRollingScheduleType_Int() {
        return rollingScheduleType;
    }
}
