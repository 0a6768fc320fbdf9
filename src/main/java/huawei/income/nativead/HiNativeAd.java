/*
 * Wraps one native ad slot for HiAdApi. baseLoad asks the Huawei loader for ads of posId, and the
 * shared NativeListener stores the first one. baseIsAdReady checks that an ad is held and has not
 * expired, and baseShow presents it in a dialog titled with the ad's title.
 */
package huawei.income.nativead;

import android.app.Activity;
import android.app.AlertDialog;

import com.huawei.openalliance.ad.inter.NativeAdLoader;

import huawei.income.listener.NativeListener;
import huawei.income.listener.base.BaseListener;

/**
 * Native ad of one slot: baseLoad fills the listener, baseShow shows the held ad once.
 */
public class HiNativeAd implements BaseListener.AdStatus {
    private final Activity mActivity;
    private final String posId;
    private final NativeListener nativeListener;

    public HiNativeAd(Activity activity, String posId, NativeListener nativeListener) {
        mActivity = activity;
        this.posId = posId;
        this.nativeListener = nativeListener;
    }

    @Override
    public boolean baseIsAdReady() {
        return nativeListener.nativeAd != null && !nativeListener.nativeAd.isExpired();
    }

    @Override
    public void baseLoad() {
        NativeAdLoader loader = new NativeAdLoader(mActivity, new String[]{posId});
        loader.setListener(nativeListener);
        loader.loadAds(4, false);
    }

    @Override
    public void baseShow() {
        // With no ready ad, a show does nothing and loads nothing, so baseLoad has to run before a
        // show can succeed.
        if (!baseIsAdReady()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(nativeListener.nativeAd.getTitle())
                .setPositiveButton("关闭", null)
                .show();
        // shown once: the next show loads a new ad
        nativeListener.nativeAd = null;
    }
}
