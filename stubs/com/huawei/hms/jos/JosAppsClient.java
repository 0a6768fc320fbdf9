package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for the Huawei game SDK's init with anti-addiction: it succeeds unless a test's own
 * call made it fail with a status code (7401: the player has not agreed to real-name checks).
 */
public class JosAppsClient {
    static int failureCode;

    public static void setInitFailure(int statusCode) {
        failureCode = statusCode;
    }

    public Task<Void> init(AppParams params) {
        if (failureCode != 0) {
            return new Task<>(null, new ApiException(new Status(failureCode, null)));
        }
        return new Task<>(null, null);
    }
}
