/*
 * Agenda list row holding one homework/event or class. The type field says which model is set.
 */
package listitems;

import com.vk.infinity.school.schedule.timetable.Models.Model_Agenda;
import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;

/**
 * An entry of the agenda: a homework or event (type 0, agenda) or a class (type 1, timetable).
 */
public class GeneralItem extends ListItem {
    /**
     * 0 means agenda is set; 1 means timetable is set.
     */
    public int type;
    public Model_Agenda agenda;
    public Model_Timetable timetable;

    @Override
    public int getType() {
        return TYPE_GENERAL;
    }
}
