package com.huawei.hms.api;

import android.app.Application;

/** Stand-in for the Huawei SDK's setup: it keeps the application. */
public class HuaweiMobileServicesUtil {
    static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
