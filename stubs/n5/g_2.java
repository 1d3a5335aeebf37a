// Stand-in for the billing library's logger: f logs a warning.
package n5;

import android.util.Log;

public final class g_2 {
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
