package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

/** Stand-in for the Huawei SDK's failure: every failure of the stand-ins is one. */
public class ApiException extends Exception {
    protected final Status status;

    public ApiException(Status status) {
        super("status " + status.getStatusCode());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
