/*
 * Opens a date picker set to today when a button is clicked, and passes the chosen date to a
 * DateSetListener that stores it on the QuickSetup screen and shows it on the button. Type 0
 * builds that listener with type 1, which stores the start date. Any other type builds it with
 * type 0, which stores the end date.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.Button;

import com.vk.infinity.school.schedule.timetable.InitialSetup.QuickSetup;

import java.util.Calendar;

import datepicker.DatePickerDialog;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int type;
    public final Button button;
    public final QuickSetup setup;

    public DatePickerClickListener(QuickSetup quickSetup, Button button, int type) {
        this.type = type;
        this.setup = quickSetup;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        int constant = QuickSetup.CONSTANT;
        QuickSetup quickSetup = this.setup;
        Button picker = this.button;
        DatePickerDialog dialog;
        switch (this.type) {
            case 0:
                quickSetup.getClass();
                Calendar calendar = Calendar.getInstance();
                // Calendar.get(1), get(2) and get(5) read YEAR, MONTH (zero-based, so March is 2)
                // and DAY_OF_MONTH, so the dialog opens on the current day.
                dialog = DatePickerDialog.newInstance(new DateSetListener(quickSetup, picker, 1), calendar.get(1), calendar.get(2), calendar.get(5));
                // Any nonzero theme mode switches the dialog to the dark theme, and mode 0 keeps
                // the default one.
                if (quickSetup.settings.getThemeMode() != 0) {
                    dialog.useDarkTheme();
                }
                dialog.autoDismiss = false;
                dialog.show(quickSetup.getSupportFragmentManager(), "DatePickerDialog");
                return;
            default:
                quickSetup.getClass();
                Calendar calendar2 = Calendar.getInstance();
                dialog = DatePickerDialog.newInstance(new DateSetListener(quickSetup, picker, 0), calendar2.get(1), calendar2.get(2), calendar2.get(5));
                if (quickSetup.settings.getThemeMode() != 0) {
                    dialog.useDarkTheme();
                }
                dialog.autoDismiss = false;
                dialog.show(quickSetup.getSupportFragmentManager(), "DatePickerDialog");
                return;
        }
    }
}
