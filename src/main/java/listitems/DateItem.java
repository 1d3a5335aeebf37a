/*
 * Agenda list row that heads one day.
 */
package listitems;

/**
 * The header of one day of the agenda.
 */
public class DateItem extends ListItem {
    /**
     * The day the header labels.
     */
    public long date;

    @Override
    public int getType() {
        return TYPE_DATE;
    }
}
