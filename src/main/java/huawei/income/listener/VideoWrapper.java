/*
 * Loads and shows one rewarded video ad at a time for a placement id and reports the outcome to
 * GameApi. baseLoad starts a RewardAdLoader request unless one began under 5 seconds ago or an ad
 * is already ready. onAdsLoaded keeps the first ad listed for posId, muted, and marks it ready,
 * while onAdFailed only clears the loading stamp. baseShow shows the ad if it is still valid and
 * unexpired, and clears the ready flag either way. During display, onRewarded reports success,
 * onAdClosed reports failure if no reward came first, and onAdError reports failure.
 */
package huawei.income.listener;

import android.app.Activity;
import android.util.Log;

import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import gamelib.GameApi;

import huawei.income.listener.base.BaseListener;

import java.util.List;
import java.util.Map;

public class VideoWrapper implements BaseListener.AdStatus, RewardAdListener, IRewardAdStatusListener {
    private static final String Tag = "huawei_ad_video";
    private Activity mActivity;
    private String posId;
    /**
     * Start time of the pending request, with 0 meaning none. Both load callbacks reset it so a
     * new load can start at once; if no callback arrives, the 5-second window still lets a new
     * request through later.
     */
    private long loading_time_stamp = 0L;//ms
    boolean isAdReady = false;
    boolean isreward = false;

    private IRewardAd video;
    private RewardAdLoader rewardAdLoader;

    public VideoWrapper(Activity activity, String place_id) {
        mActivity = activity;
        posId = place_id;
    }

    private boolean isLoading() {
        // Example: stamp 10000 and now 13000 gives 3000, still loading; at 16000 it gives 6000,
        // not loading. With stamp 0 the difference is the whole epoch time, so never loading.
        return System.currentTimeMillis() - loading_time_stamp < 5000;
    }

    @Override
    public void baseLoad() {
        if (isLoading() || baseIsAdReady()) {
            return;
        }
        loading_time_stamp = System.currentTimeMillis();
        rewardAdLoader = new RewardAdLoader(mActivity, new String[]{posId});
        rewardAdLoader.setListener(this);
        rewardAdLoader.loadAds(4, false);
    }

    @Override
    public boolean baseIsAdReady() {
        // The flag alone is not enough, since the held ad may have become invalid or expired after
        // it was loaded.
        if (isAdReady && video != null && video.isValid() && !video.isExpired()) {
            return true;
        }
        return false;
    }

    @Override
    public void baseShow() {
        if (baseIsAdReady()) {
            video.show(mActivity, this);
        }
        // The flag is cleared even when nothing was shown, so an expired ad needs a fresh
        // baseLoad; the old ad reference stays but no longer counts as ready.
        isAdReady = false;
    }

    /* RewardAdListener */
    @Override
    public void onAdsLoaded(Map<String, List<IRewardAd>> map) {
        loading_time_stamp = 0L;
        // Results arriving after the activity is destroyed or finishing are dropped, as are null
        // or empty maps; the stamp is already cleared, so a retry can start right away.
        if (!checkAdMap(map)) {
            Log.e(Tag, "RewardAdListener.onAdsLoaded, ad.size:" + (map == null ? null : map.size()));
            return;
        }

        Log.e(Tag, "onAdsLoaded ");
        // If the map has no entry for posId, get returns null and addRewardAdView returns without
        // marking anything ready.
        List<IRewardAd> rewardAdList = map.get(posId);
        addRewardAdView(rewardAdList);
    }

    @Override
    public void onAdFailed(int errorCode) {
        Log.e(Tag, "onAdFailed " + errorCode);
        loading_time_stamp = 0L;
    }

    private boolean checkAdMap(Map map) {

        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            Log.e(Tag, "checkAdMap failed, activity.isDestoryed:" + mActivity.isDestroyed() + ", activity.isFinishing:" + mActivity.isFinishing());
            return false;
        }

        if (map == null || map.isEmpty()) {
            Log.e(Tag, "checkAdMap failed, ad.size:" + (map == null ? null : 0));
            return false;
        }

        return true;
    }

    private void addRewardAdView(List<IRewardAd> rewardAdList) {
        if (rewardAdList == null || rewardAdList.isEmpty()) {
            Log.d(Tag, "addRewardAdView, rewardAdList is empty");
            return;
        }

        Log.d(Tag, "addRewardAdView, ad.id:" + posId + ", ad.size:" + (rewardAdList == null ? 0 : rewardAdList.size()));

        // Only the first ad is kept; any others in the list are dropped.
        video = rewardAdList.get(0);
        video.setMute(true);
        isAdReady = true;
    }

    /* RewardAdStatusListener */
    @Override
    public void onRewarded() {
        Log.e(Tag, "onRewarded ");
        // isreward carries the reward through to onAdClosed so that closing after a reward does
        // not also report failure; onAdClosed resets it for the next show.
        isreward = true;
        GameApi.onRewardAdsSuccess();
    }

    @Override
    public void onAdShown() {
        Log.e(Tag, "onAdShown ");
    }

    @Override
    public void onAdClicked() {
        Log.e(Tag, "onAdClicked ");
    }

    @Override
    public void onAdCompleted() {
        Log.e(Tag, "onAdCompleted ");
    }

    @Override
    public void onAdClosed() {
        Log.e(Tag, "onAdClosed ");
        if (!isreward) {
            GameApi.onRewardAdsFailed("");
        }
        isreward = false;
    }

    @Override
    public void onAdError(int errorCode, int extra) {
        Log.e(Tag, "onAdError " + errorCode + " " + extra);
        // Failure is reported directly here, without checking or resetting isreward.
        GameApi.onRewardAdsFailed("");
    }
}
