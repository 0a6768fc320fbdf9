/*
 * Routes per-type ad requests to three holders: a VideoWrapper for rewarded video, a
 * BannerWrapper, and a HiNativeAd that serves both Native and Inter. init turns on HiAd SDK
 * logging at INFO level. initAd must run after it and before isAdReady, loadAd or showAd, because
 * those use the holders and activity it sets.
 */
package huawei.income;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.huawei.openalliance.ad.inter.HiAd;

import gamelib.api.AdsType;

import huawei.HuaweiApi;
import huawei.income.listener.BannerWrapper;
import huawei.income.listener.NativeListener;
import huawei.income.listener.VideoWrapper;
import huawei.income.nativead.HiNativeAd;

public class HiAdApi {
    private HiNativeAd nativeAd;
    private BannerWrapper bannerWrapper;
    private VideoWrapper videoWrapper;

    private final static String Tag = "huawei_ad";
    private Activity mActivity;

    public void init(Application app) {
        HiAd.getInstance(app).initLog(true, Log.INFO);
    }

    public void initAd(Activity activity) {
        mActivity = activity;
        videoWrapper = new VideoWrapper(activity, HuaweiApi.video_pos_id);
        bannerWrapper = new BannerWrapper(activity, HuaweiApi.banner_pos_id);
        nativeAd = new HiNativeAd(activity, HuaweiApi.native_pos_id, new NativeListener());
    }

    /**
     * Native and Inter always report ready, so a caller's check never blocks them; showAd deals
     * with the not-yet-loaded case itself. Any other unlisted type reports false.
     */
    public boolean isAdReady(AdsType adsType) {
        boolean isAdReady = true;
        switch (adsType) {
            case Vedio:
                isAdReady = videoWrapper.baseIsAdReady();
                break;
            case Banner:
                isAdReady = bannerWrapper.baseIsAdReady();
                break;
            case Native:
            case Inter:
                isAdReady = true;
                break;
            default:
                isAdReady = false;
                break;
        }
        Log.e(Tag, "baseIsAdReady " + adsType + " " + isAdReady);
        return isAdReady;
    }

    public void loadAd(AdsType adsType) {
        Log.e(Tag, "loadAd " + adsType);
        // Only video starts a request here; banner loading happens inside showAd and native
        // loading on its first show.
        HiAd.getInstance(mActivity).enableUserInfo(true);
        switch (adsType) {
            case Vedio:
                videoWrapper.baseLoad();
                break;
            case Banner:
                break;
            case Native:
                break;
            case Inter:
                break;
            default:
                break;
        }
    }

    public void showAd(AdsType adsType) {
        Log.e(Tag, "showAd " + adsType);
        switch (adsType) {
            case Vedio:
                videoWrapper.baseShow();
                break;
            // The banner's baseLoad only enables user info; the real request is made by baseShow,
            // subject to its cap.
            case Banner:
                bannerWrapper.baseLoad();
                bannerWrapper.baseShow();
                break;
            case Native:
            case Inter:
                // On the first Native or Inter show, nothing is displayed and a load is started
                // instead; a later show displays the ad if it has loaded by then.
                if (!nativeAd.baseIsAdReady()) {
                    nativeAd.baseLoad();
                } else {
                    nativeAd.baseShow();
                }
                break;
            default:
                break;
        }
    }

}
