package com.huawei.hms.support.hwid.result;

/** Stand-in for the Huawei ID SDK's signed-in account. */
public class AuthHuaweiId {
    private final String openId;
    private final String authorizationCode;

    public AuthHuaweiId(String openId, String authorizationCode) {
        this.openId = openId;
        this.authorizationCode = authorizationCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
