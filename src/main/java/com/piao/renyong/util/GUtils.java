/*
 * Leaves the game by starting the launcher's home activity, which moves the current task to the
 * background without finishing it.
 */
package com.piao.renyong.util;

import android.app.Activity;
import android.content.Intent;

public class GUtils {
    /** Sends the user to the home screen. */
    public static void gotoScreen(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }
}
