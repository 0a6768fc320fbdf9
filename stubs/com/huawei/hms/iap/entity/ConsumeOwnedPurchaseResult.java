package com.huawei.hms.iap.entity;

/** Stand-in for the Huawei IAP SDK's consume result. */
public class ConsumeOwnedPurchaseResult {
}
