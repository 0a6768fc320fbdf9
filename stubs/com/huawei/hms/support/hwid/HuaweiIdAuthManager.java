package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.UUID;

/**
 * Stand-in for the Huawei ID SDK: the sign-in screen is not here, a run answers its Intent
 * through onActivityResult. Any result data signs one account in.
 */
public class HuaweiIdAuthManager {
    static AuthHuaweiId signedIn;
    static final String OPEN_ID = UUID.randomUUID().toString();

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        if (data == null) {
            // 2012: the user cancelled the sign-in
            return new Task<>(null, new ApiException(new Status(2012, null)));
        }
        signedIn = new AuthHuaweiId(OPEN_ID, UUID.randomUUID().toString());
        return new Task<>(signedIn, null);
    }

    public static AuthHuaweiId getAuthResult() {
        return signedIn;
    }

    public static void signOut() {
        signedIn = null;
    }
}
