package huawei;

import androidx.multidex.v2.MultiDexApplication;

public class HwApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        HuaweiApi.onAppCreate( this );
    }
}
