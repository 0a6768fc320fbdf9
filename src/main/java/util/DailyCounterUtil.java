package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date for the daily values of PrefUtil. It is read once when the class loads and again
 * at each refreshTime().
 */
public class DailyCounterUtil {
    public static String today = readToday();

    public static void refreshTime() {
        today = readToday();
    }

    static String readToday() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis()));
    }
}
