/*
 * Implements the Huawei native ad listener by keeping one loaded ad in the public field nativeAd,
 * which HiNativeAd reads and clears. A failure is only logged and leaves any ad already held in
 * place.
 */
package huawei.income.listener;

import android.util.Log;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.List;
import java.util.Map;

/**
 * Keeps the first native ad that a load brings, until HiNativeAd shows it.
 */
public class NativeListener implements NativeAdListener {
    private static final String Tag = "huawei_ad_native";
    public INativeAd nativeAd;

    @Override
    public void onAdsLoaded(Map<String, List<INativeAd>> map) {
        // The map's iteration order decides which slot wins: the first non-empty list supplies its
        // first ad, and a result where every list is empty keeps the old ad.
        for (List<INativeAd> ads : map.values()) {
            if (ads != null && !ads.isEmpty()) {
                Log.e(Tag, "onAdsLoaded ");
                nativeAd = ads.get(0);
                return;
            }
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        Log.e(Tag, "onAdFailed " + errorCode);
    }
}
