/*
 * Takes the date picked in the dialog, turns it into epoch milliseconds and stores it on the
 * QuickSetup screen, then shows it on the button through the screen's dateFormat. Type 0 writes
 * endDate and any other type writes startDate, which is the reverse of the numbering
 * DatePickerClickListener uses.
 */
package app.ui.tasks;

import android.widget.Button;

import com.vk.infinity.school.schedule.timetable.InitialSetup.QuickSetup;

import java.util.Calendar;

import datepicker.DateSetCallback;

public final class DateSetListener implements DateSetCallback {
    public final int type;
    public final Button button;
    public final QuickSetup setup;

    public DateSetListener(QuickSetup quickSetup, Button button, int type) {
        this.type = type;
        this.setup = quickSetup;
        this.button = button;
    }

    @Override
    public final void onDateSet(int year, int month, int day) {
        int constant = QuickSetup.CONSTANT;
        QuickSetup quickSetup = this.setup;
        Button dateButton = this.button;
        long millis;
        Calendar calendar;
        switch (this.type) {
            case 0:
                quickSetup.getClass();
                // getInstance starts from the current moment and only year, month and day are
                // replaced, so the stored millis keep the current time of day; picking a date at
                // 14:30 stores that date at 14:30.
                calendar = Calendar.getInstance();
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, day);
                millis = calendar.getTimeInMillis();
                quickSetup.endDate = millis;
                dateButton.setText(quickSetup.dateFormat.format(Long.valueOf(millis)));
                return;
            default:
                quickSetup.getClass();
                calendar = Calendar.getInstance();
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, day);
                millis = calendar.getTimeInMillis();
                quickSetup.startDate = millis;
                dateButton.setText(quickSetup.dateFormat.format(Long.valueOf(millis)));
                return;
        }
    }
}
