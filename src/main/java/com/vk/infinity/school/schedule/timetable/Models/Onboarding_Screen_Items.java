/*
 * Plain holder for one onboarding page, built once and then only read.
 */
package com.vk.infinity.school.schedule.timetable.Models;

/**
 * One intro page: its title, its message and its picture.
 */
public class Onboarding_Screen_Items {
    public String Title, Description;
    /**
     * ScreenImg holds an int resource id for the page image.
     */
    public int ScreenImg;

    public Onboarding_Screen_Items(String title, String description, int screenImg) {
        Title = title;
        Description = description;
        ScreenImg = screenImg;
    }
}
