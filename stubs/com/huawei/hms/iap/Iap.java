package com.huawei.hms.iap;

import android.app.Activity;

/** Stand-in for the Huawei IAP SDK's entry. */
public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
