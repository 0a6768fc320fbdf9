package com.huawei.hms.iap.entity;

/** Stand-in for the Huawei IAP SDK's env check result. */
public class IsEnvReadyResult {
}
