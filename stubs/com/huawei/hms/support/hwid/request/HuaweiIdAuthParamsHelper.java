package com.huawei.hms.support.hwid.request;

/** Stand-in for the Huawei ID SDK's parameter builder: the stand-in's sign-in always gives a code. */
public class HuaweiIdAuthParamsHelper {
    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams();
    }
}
