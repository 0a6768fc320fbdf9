package gamelib.util;

import android.content.Context;
import android.content.SharedPreferences;

import util.DailyCounterUtil;

/**
 * One Integer kept in SharedPreferences under key. A daily value counts for the day it was saved
 * on only: on another day it reads as the default.
 */
public class PrefUtil {
    private final SharedPreferences sp;
    private final String key;
    private final boolean daily;

    public PrefUtil(Context context, String key, boolean daily) {
        sp = context.getSharedPreferences("gamelib_pref", Context.MODE_PRIVATE);
        this.key = key;
        this.daily = daily;
    }

    public Integer lGetValue(Integer defValue) {
        if (!sp.contains(key) || daily && !DailyCounterUtil.today.equals(sp.getString(key + "_day", null))) {
            return defValue;
        }
        return sp.getInt(key, defValue);
    }

    public void lSaveValue(Integer value) {
        sp.edit().putInt(key, value).putString(key + "_day", DailyCounterUtil.today).apply();
    }
}
