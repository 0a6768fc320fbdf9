/*
 * Holds a PPS banner view placed on the activity's decor view and loads it with a refresh period
 * of 60, keeping a persisted count of load results. baseShow reads the count and skips loading
 * once it reaches 50. Each loaded or failed callback increments and saves the count, and at 50
 * sets the refresh to 0 so the view stops requesting.
 */
package huawei.income.listener;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;

import gamelib.util.LayoutUtil;
import gamelib.util.PrefUtil;

import huawei.income.listener.base.BaseListener;

public class BannerWrapper implements BaseListener.AdStatus, BannerAdListener {
    private static final String Tag = "huawei_ad_banner";
    PPSBannerView banner;
    Activity mActivity;
    String posId;

    PrefUtil pfCounter;
    /**
     * In-memory copy of the stored count, read in baseShow; the callbacks increment this copy, so
     * they rely on baseShow having run first.
     */
    int counter;

    public BannerWrapper(Activity activity, String place_id) {
        mActivity = activity;
        posId = place_id;
        // Inflating into the decor view attaches the layout at once. The layout must contain
        // huawei_pps_banner_view or setAdListener below fails on null.
        View adView = LayoutInflater.from(activity)
                .inflate(LayoutUtil.getLayoutResourceId(mActivity, "huawei_banner_layout"), LayoutUtil.getDecorView(mActivity));
        banner = adView.findViewById(LayoutUtil.getIdResourceId(mActivity, "huawei_pps_banner_view"));
        banner.setAdListener(this);

        pfCounter = new PrefUtil(activity, "key_daily_banner_counter", true);
    }

    @Override
    public boolean baseIsAdReady() {
        // Readiness is not tracked; the banner is always treated as ready.
        return true;
    }

    @Override
    public void baseLoad() {
        HiAd.getInstance(mActivity).enableUserInfo(true);
    }

    @Override
    public void baseShow() {
        // A missing stored value reads as 0. Example: stored 49 lets the load through, onAdLoaded
        // raises it to 50, saves it and stops the refresh, and the next baseShow returns early.
        counter = pfCounter.lGetValue(0);
        Log.e(Tag, "baseShow counter " + counter);
        if (counter >= 50) {
            return;
        }
        Log.e(Tag, "baseShow loading ");

        banner.setAdId(posId);
        banner.setBannerSize(BannerSize.BANNER);
        banner.setBannerRefresh(60L);
        banner.loadAd();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(Tag, "onAdFailedToLoad " + errorCode);
        // Failures count toward the cap as well. Each refresh's result adds one, and the refresh stops at
        // the cap.
        pfCounter.lSaveValue(++counter);
        if (counter >= 50) {
            banner.setBannerRefresh(0L);
        }
    }

    @Override
    public void onAdLoaded() {
        Log.e(Tag, "onAdLoaded ");
        pfCounter.lSaveValue(++counter);
        if (counter >= 50) {
            banner.setBannerRefresh(0L);
        }
    }

    @Override
    public void onAdClosed() {
        // Closing neither changes the count nor the refresh.
        Log.e(Tag, "onAdClosed ");
    }
}
