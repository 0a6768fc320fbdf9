/*
 * Reads two integers from the installed app's package data through the PackageManager of
 * GameApi.mApp, so GameApi.initLib must have set mApp before either method runs. When the package
 * cannot be found, both return 0.
 */
package com.jsdw.cnsc.huawei;

import android.content.pm.PackageManager;
import android.os.Bundle;

import gamelib.GameApi;
import gamelib.GameConfig;

public class AppInfo {
    /** The switch: the application meta-data named by GameConfig.switch_key, 0 when there is none. */
    public static int initSwitch() {
        try {
            Bundle meta = GameApi.mApp.getPackageManager()
                    .getApplicationInfo(GameApi.mApp.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getInt also falls back to 0 when the key holds a value that is not an int.
            return meta == null ? 0 : meta.getInt(GameConfig.switch_key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The app's version code. */
    public static int getCode() {
        try {
            return GameApi.mApp.getPackageManager().getPackageInfo(GameApi.mApp.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
