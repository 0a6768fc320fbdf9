package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

/** Stand-in for the Huawei ID SDK's sign-in service. */
public class HuaweiIdAuthService {
    /** The Intent of the sign-in screen. */
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }

    /** Signs the account out and revokes this app's authorization. */
    public Task<Void> cancelAuthorization() {
        HuaweiIdAuthManager.signOut();
        return new Task<>(null, null);
    }
}
