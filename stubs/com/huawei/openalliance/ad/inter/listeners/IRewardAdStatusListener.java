package com.huawei.openalliance.ad.inter.listeners;

/** Stand-in for the Huawei ads SDK's rewarded video play listener. */
public interface IRewardAdStatusListener {
    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onRewarded();

    void onAdClosed();

    void onAdError(int errorCode, int extra);
}
