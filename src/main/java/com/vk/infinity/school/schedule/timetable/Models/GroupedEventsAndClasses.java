/*
 * The fields are public and mutable, and the getters simply return them. itemType tells a reader
 * which model itemJSON has to be parsed into.
 */
package com.vk.infinity.school.schedule.timetable.Models;

/**
 * One agenda entry before grouping: its JSON, its date and its type (0 agenda item, 1 class).
 */
public class GroupedEventsAndClasses {
    public String itemJSON;
    public long itemDate;
    public int itemType;

    public GroupedEventsAndClasses(String itemJSON, long itemDate, int itemType) {
        this.itemJSON = itemJSON;
        this.itemDate = itemDate;
        this.itemType = itemType;
    }

    public String getItemJSON() {
        return itemJSON;
    }

    public long getItemDate() {
        return itemDate;
    }

    public int getItemType() {
        return itemType;
    }
}
