package com.huawei.hms.support.hwid.request;

/** Stand-in for the Huawei ID SDK's sign-in parameters. */
public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams();
}
