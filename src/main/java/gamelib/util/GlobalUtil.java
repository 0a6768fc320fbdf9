/*
 * Tracks the first launch with a flag in the gamelib_pref preferences file, the same file that
 * PrefUtil uses.
 */
package gamelib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalUtil {
    /** True on the app's first launch only. */
    public static boolean isFirstRun(Context context) {
        SharedPreferences sp = context.getSharedPreferences("gamelib_pref", Context.MODE_PRIVATE);
        boolean first = sp.getBoolean("first_run", true);
        if (first) {
            // The flag is cleared on the first call, so even a second call during the first launch
            // returns false.
            sp.edit().putBoolean("first_run", false).apply();
        }
        return first;
    }
}
