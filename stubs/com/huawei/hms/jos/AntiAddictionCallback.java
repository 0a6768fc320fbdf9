package com.huawei.hms.jos;

/** Stand-in for the Huawei game SDK's anti-addiction callback: onExit when play must stop. */
public interface AntiAddictionCallback {
    void onExit();
}
