package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Huawei ads SDK's rewarded video loader: no ad server is here, each slot id
 * gets one video at once, valid for an hour, that plays through when shown.
 */
public class RewardAdLoader {
    private static final long VALID_MILLIS = 3600 * 1000L;
    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String adId : adIds) {
            ads.put(adId, Collections.<IRewardAd>singletonList(new Video()));
        }
        listener.onAdsLoaded(ads);
    }

    static class Video implements IRewardAd {
        final long loadedAt = System.currentTimeMillis();
        boolean shown;
        boolean mute;

        public boolean isValid() {
            return !shown;
        }

        public boolean isExpired() {
            return System.currentTimeMillis() - loadedAt > VALID_MILLIS;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }

        /**
         * Calls the listener straight through in this order before returning and plays nothing,
         * unlike the real SDK, which shows the video full screen and reports as it plays.
         */
        public void show(Activity activity, IRewardAdStatusListener statusListener) {
            shown = true;
            statusListener.onAdShown();
            statusListener.onAdCompleted();
            statusListener.onRewarded();
            statusListener.onAdClosed();
        }
    }
}
