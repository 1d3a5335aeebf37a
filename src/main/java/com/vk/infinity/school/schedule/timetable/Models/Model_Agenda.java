/*
 * A plain holder that AgendaAdapter reads field by field for a row's title and its "subject ·
 * category" subtitle. The due date is the only value with a getter.
 */
package com.vk.infinity.school.schedule.timetable.Models;

/**
 * A stored homework or event as the agenda shows it.
 */
public class Model_Agenda {
    public String homeworkTitle, subjectName, homeworkCategory;
    /**
     * Stored as a long with no unit enforced here.
     */
    public long homeworkDueDate;

    public Model_Agenda(String homeworkTitle, String subjectName, String homeworkCategory, long homeworkDueDate) {
        this.homeworkTitle = homeworkTitle;
        this.subjectName = subjectName;
        this.homeworkCategory = homeworkCategory;
        this.homeworkDueDate = homeworkDueDate;
    }

    public long getHomeworkDueDate() {
        return homeworkDueDate;
    }
}
