package com.huawei.openalliance.ad.inter.listeners;

/** Stand-in for the Huawei ads SDK's banner listener. */
public interface BannerAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();
}
