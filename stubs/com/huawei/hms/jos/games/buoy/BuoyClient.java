package com.huawei.hms.jos.games.buoy;

import android.util.Log;

/** Stand-in for the Huawei game SDK's floating buoy: it keeps and logs whether it shows. */
public class BuoyClient {
    private boolean showing;

    public void showFloatWindow() {
        showing = true;
        Log.i("BuoyClient", "float window showing " + showing);
    }

    public void hideFloatWindow() {
        showing = false;
        Log.i("BuoyClient", "float window showing " + showing);
    }
}
