/*
 * A flat holder with public mutable fields and one getter per field, except reminderSet and
 * reminderPending, which have none. The constructor copies its 26 arguments into the fields of the
 * same name without any checks, so nulls and mismatched values are kept exactly as given.
 */
package com.vk.infinity.school.schedule.timetable.Models;

/**
 * A homework, assignment, exam or event. reminderSet and reminderPending are the flags of its
 * reminder, which AlertReceiver clears once the reminder has been shown.
 */
public class Model_Homework_Events {
    public String userID;
    /**
     * subjectName, subjectCode and subjectID are stored independently; nothing here checks that
     * they describe the same subject.
     */
    public String subjectName;
    public String subjectCode;
    public String subjectID;
    public String homeworkCategory;
    /**
     * The due date and time are each held twice, as strings here and as longs below. They are set
     * separately and can disagree.
     */
    public String homeworkDueDateString;
    public String homeworkDueTimeString;
    public String homeworkTitle;
    public String homeworkNotes;
    public String homeworkTopics;
    public String semesterID;
    /**
     * semesterJSON is a serialised form kept beside semesterID; neither is derived from the other
     * here.
     */
    public String semesterJSON;
    public long dateCreated;
    public long homeworkDueDate;
    public long homeworkDueTime;
    /**
     * homeworkCategoryInt sits beside the homeworkCategory string with no mapping between them
     * enforced here.
     */
    public int homeworkCategoryInt;
    public int homeworkEventType;
    /**
     * notification_Request_Code is an int and notificationID is a long; they are separate values.
     */
    public int notification_Request_Code;
    /**
     * The location is four free strings, and any of them may be null.
     */
    public String locationBlock;
    public String locationBuilding;
    public String locationFloor;
    public String locationRoom;
    public boolean reminderSet;
    public boolean reminderPending;
    public long notificationID;
    /**
     * The last field, set from the last constructor argument, after the reminder values and
     * notificationID.
     */
    public String homeworkEvent_ID;

    /**
     * Arguments must come in exactly this order. The first twelve are all String and the next
     * three all long, so swapped arguments still compile: for example, exchanging homeworkDueDate
     * and homeworkDueTime goes unnoticed.
     */
    public Model_Homework_Events(String userID,
                                String subjectName,
                                String subjectCode,
                                String subjectID,
                                String homeworkCategory,
                                String homeworkDueDateString,
                                String homeworkDueTimeString,
                                String homeworkTitle,
                                String homeworkNotes,
                                String homeworkTopics,
                                String semesterID,
                                String semesterJSON,
                                long dateCreated,
                                long homeworkDueDate,
                                long homeworkDueTime,
                                int homeworkCategoryInt,
                                int homeworkEventType,
                                int notification_Request_Code,
                                String locationBlock,
                                String locationBuilding,
                                String locationFloor,
                                String locationRoom,
                                boolean reminderSet,
                                boolean reminderPending,
                                long notificationID,
                                String homeworkEvent_ID) {
        this.userID = userID;
        this.subjectName = subjectName;
        this.subjectCode = subjectCode;
        this.subjectID = subjectID;
        this.homeworkCategory = homeworkCategory;
        this.homeworkDueDateString = homeworkDueDateString;
        this.homeworkDueTimeString = homeworkDueTimeString;
        this.homeworkTitle = homeworkTitle;
        this.homeworkNotes = homeworkNotes;
        this.homeworkTopics = homeworkTopics;
        this.semesterID = semesterID;
        this.semesterJSON = semesterJSON;
        this.dateCreated = dateCreated;
        this.homeworkDueDate = homeworkDueDate;
        this.homeworkDueTime = homeworkDueTime;
        this.homeworkCategoryInt = homeworkCategoryInt;
        this.homeworkEventType = homeworkEventType;
        this.notification_Request_Code = notification_Request_Code;
        this.locationBlock = locationBlock;
        this.locationBuilding = locationBuilding;
        this.locationFloor = locationFloor;
        this.locationRoom = locationRoom;
        this.reminderSet = reminderSet;
        this.reminderPending = reminderPending;
        this.notificationID = notificationID;
        this.homeworkEvent_ID = homeworkEvent_ID;
    }

    /**
     * Each getter returns its field as stored, so a String getter hands back the same reference
     * the constructor received.
     */
    public String getUserID() {
        return userID;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public String getHomeworkCategory() {
        return homeworkCategory;
    }

    public String getHomeworkDueDateString() {
        return homeworkDueDateString;
    }

    public String getHomeworkDueTimeString() {
        return homeworkDueTimeString;
    }

    public String getHomeworkTitle() {
        return homeworkTitle;
    }

    public String getHomeworkNotes() {
        return homeworkNotes;
    }

    public String getHomeworkTopics() {
        return homeworkTopics;
    }

    public String getSemesterID() {
        return semesterID;
    }

    public String getSemesterJSON() {
        return semesterJSON;
    }

    /**
     * dateCreated, homeworkDueDate and homeworkDueTime come back as raw longs; no unit is fixed
     * here.
     */
    public long getDateCreated() {
        return dateCreated;
    }

    public long getHomeworkDueDate() {
        return homeworkDueDate;
    }

    public long getHomeworkDueTime() {
        return homeworkDueTime;
    }

    public int getHomeworkCategoryInt() {
        return homeworkCategoryInt;
    }

    public int getHomeworkEventType() {
        return homeworkEventType;
    }

    public int getNotification_Request_Code() {
        return notification_Request_Code;
    }

    public String getLocationBlock() {
        return locationBlock;
    }

    public String getLocationBuilding() {
        return locationBuilding;
    }

    public String getLocationFloor() {
        return locationFloor;
    }

    public String getLocationRoom() {
        return locationRoom;
    }

    /**
     * notificationID is a long while getNotification_Request_Code returns an int, so the two
     * values are not interchangeable.
     */
    public long getNotificationID() {
        return notificationID;
    }

    /**
     * reminderSet and reminderPending have no getter and can be read only through their public
     * fields.
     */
    public String getHomeworkEvent_ID() {
        return homeworkEvent_ID;
    }
}
