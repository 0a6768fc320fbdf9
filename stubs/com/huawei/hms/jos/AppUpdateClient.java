package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for the Huawei update SDK: no update is pending unless a test's own call sets one.
 */
public class AppUpdateClient {
    static String pendingVersion;

    public static void setPendingUpdate(String version) {
        pendingVersion = version;
    }

    /**
     * Answers at once from the test's setting, unlike the real SDK, which queries the store server
     * before calling back.
     */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        // status 7: an update is pending, 3: none
        intent.putExtra("status", pendingVersion == null ? 3 : 7);
        if (pendingVersion != null) {
            intent.putExtra("updatesdk_update_info", new ApkUpgradeInfo(pendingVersion));
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本：" + info.getVersion())
                .setPositiveButton("更新", null)
                .setCancelable(!forceUpdate)
                .show();
    }
}
