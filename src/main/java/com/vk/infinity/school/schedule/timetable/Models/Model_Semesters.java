/*
 * Plain data holder for one semester, carrying its owner, name, status, week counts and
 * timestamps, with every field public and set once through the single constructor.
 */
package com.vk.infinity.school.schedule.timetable.Models;

/**
 * A semester, as stored in the Semesters table and the user's Semesters collection.
 */
public class Model_Semesters {
    /**
     * semesterID is the key for the Semesters table and for the semester's timetable rows, and
     * semesterName and semesterDetails are rewritten during quick setup.
     */
    public String userEmail, semesterName, semesterDetails, semesterID, semesterStatus;
    /**
     * rollingScheduleWeeks sits beside rollingScheduleType on each class, which selects among the
     * rolling weeks.
     */
    public int semesterWeeks, rollingScheduleWeeks, semesterPosition;
    /**
     * Epoch milliseconds; SemesterDates derives the start and end values from one calendar.
     */
    public long semesterStartDate, semesterEndDate, dateCreated, dateModified;

    public Model_Semesters(String userEmail, String semesterName, String semesterDetails, String semesterID,
                           String semesterStatus, int semesterWeeks, int rollingScheduleWeeks, int semesterPosition,
                           long semesterStartDate, long semesterEndDate, long dateCreated, long dateModified) {
        this.userEmail = userEmail;
        this.semesterName = semesterName;
        this.semesterDetails = semesterDetails;
        this.semesterID = semesterID;
        this.semesterStatus = semesterStatus;
        this.semesterWeeks = semesterWeeks;
        this.rollingScheduleWeeks = rollingScheduleWeeks;
        this.semesterPosition = semesterPosition;
        this.semesterStartDate = semesterStartDate;
        this.semesterEndDate = semesterEndDate;
        this.dateCreated = dateCreated;
        this.dateModified = dateModified;
    }

    /**
     * The id handed to MyDatabaseHelper.insertSemester as the row key.
     */
    public String getSemesterID() {
        return semesterID;
    }
}
