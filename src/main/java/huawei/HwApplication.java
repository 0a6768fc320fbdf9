/*
 * Application class that forwards its onCreate to HuaweiApi.onAppCreate after the multidex base
 * setup.
 */
package huawei;

import androidx.multidex.MultiDexApplication;

public class HwApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        HuaweiApi.onAppCreate( this );
    }
}
