package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Huawei ads SDK's native ad loader: no ad server is here, each slot id gets one
 * ad at once, titled with its slot id and valid for an hour.
 */
public class NativeAdLoader {
    private static final long VALID_MILLIS = 3600 * 1000L;
    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        Map<String, List<INativeAd>> ads = new HashMap<>();
        final long loadedAt = System.currentTimeMillis();
        for (final String adId : adIds) {
            ads.put(adId, Collections.<INativeAd>singletonList(new INativeAd() {
                public String getTitle() {
                    return "广告 " + adId;
                }

                public boolean isExpired() {
                    return System.currentTimeMillis() - loadedAt > VALID_MILLIS;
                }
            }));
        }
        listener.onAdsLoaded(ads);
    }
}
