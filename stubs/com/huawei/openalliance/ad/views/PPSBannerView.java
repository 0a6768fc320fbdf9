package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

/**
 * Stand-in for the Huawei ads SDK's banner: no ad server is here, a load for a slot id shows a
 * plain placeholder banner and is answered at once; a load without one fails. With a refresh interval
 * above 0 seconds the banner loads again after each interval.
 */
public class PPSBannerView extends View {
    private BannerAdListener listener;
    private String adId;
    private BannerSize bannerSize = BannerSize.BANNER;
    private long refreshSeconds;
    private final Runnable refresh = this::loadAd;

    public PPSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
        if (seconds <= 0) {
            removeCallbacks(refresh);
        }
    }

    public void loadAd() {
        removeCallbacks(refresh);
        if (refreshSeconds > 0) {
            postDelayed(refresh, refreshSeconds * 1000);
        }
        if (adId == null || adId.isEmpty()) {
            // 1001: no slot id
            listener.onAdFailedToLoad(1001);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (bannerSize.width * density));
        setMinimumHeight((int) (bannerSize.height * density));
        setBackgroundColor(0xFFFFC107);
        listener.onAdLoaded();
    }
}
