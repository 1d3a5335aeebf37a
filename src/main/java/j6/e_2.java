package j6;

import java.util.Calendar;

/**
 * Semester dates: the given calendar moves by the first amount and becomes the start, and a copy
 * of it as it was, moved by the second amount, is returned as the end.
 */
public final class e_2 {
    public static Calendar a(Calendar start, int startField, int startAmount, int endField, int endAmount) {
        Calendar end = (Calendar) start.clone();
        end.add(endField, endAmount);
        start.add(startField, startAmount);
        return end;
    }
}
