/*
 * Rows of the agenda return TYPE_DATE or TYPE_GENERAL from getType, telling date headers from
 * entries.
 */
package listitems;

/**
 * A row of the agenda: a date header or an entry under it.
 */
public abstract class ListItem {
    public static final int TYPE_DATE = 0;
    public static final int TYPE_GENERAL = 1;

    public abstract int getType();
}
