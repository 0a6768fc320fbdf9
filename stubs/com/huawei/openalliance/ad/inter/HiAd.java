package com.huawei.openalliance.ad.inter;

import android.content.Context;

/** Stand-in for the Huawei ads SDK's entry: it keeps its two settings. */
public class HiAd {
    private static HiAd instance;
    boolean logEnabled;
    boolean userInfoEnabled;

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) instance = new HiAd();
        return instance;
    }

    public void initLog(boolean enable, int logLevel) {
        logEnabled = enable;
    }

    public void enableUserInfo(boolean enable) {
        userInfoEnabled = enable;
    }
}
