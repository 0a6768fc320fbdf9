/*
 * Robolectric tests of the ad path from GameApi through the Huawei ad classes, on a freshly
 * launched main activity. The rewarded video must be loaded before it can show, and it reports
 * success or failure to the game. The banner keeps a daily request count capped at fifty. The
 * native ad is loaded on one show and displayed on a later one.
 */
package huawei.income;

import static huawei.HwMainActivityTest.gameHeard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import gamelib.GameApi;
import gamelib.api.AdsType;
import gamelib.util.PrefUtil;

import huawei.HuaweiApi;
import huawei.HwMainActivity;
import huawei.income.listener.VideoWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's ad calls through GameApi, AdImp and HiAdApi. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    HwMainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HwMainActivity.class).setup().get();
    }

    @Test
    public void rewardedVideoTellsTheGameOfTheReward() {
        // Nothing is ready before a load, and a shown video is used up, so canShowAds is false
        // again afterwards.
        assertFalse(GameApi.canShowAds(AdsType.Vedio));
        GameApi.loadAds(AdsType.Vedio);
        assertTrue(GameApi.canShowAds(AdsType.Vedio));
        GameApi.showAds(AdsType.Vedio);
        assertTrue(gameHeard("onRewardAdsSuccess"));
        assertFalse(gameHeard("onRewardAdsFailed"));
        assertFalse(GameApi.canShowAds(AdsType.Vedio));
    }

    @Test
    public void videoClosedWithoutRewardOrFailingTellsTheGameOfFailure() {
        // A wrapper built directly, outside GameApi, shows that closing without a reward and an
        // error each send one failure to the game, two messages in all.
        VideoWrapper video = new VideoWrapper(activity, HuaweiApi.video_pos_id);
        video.onAdClosed();
        video.onAdError(1, 0);
        assertEquals(2, ShadowLog.getLogsForTag("Unity").stream().filter(log -> log.msg.contains(".onRewardAdsFailed(")).count());
    }

    @Test
    public void bannerRequestsAnAdUpToFiftyADay() {
        // Reads the same daily preference key the banner counts with, so the count seen here is
        // today's.
        PrefUtil counter = new PrefUtil(activity, "key_daily_banner_counter", true);
        GameApi.showAds(AdsType.Banner);
        assertEquals(1, counter.lGetValue(0).intValue());
        // Saving 50 puts the counter at its cap, so a further show must leave it unchanged.
        counter.lSaveValue(50);
        GameApi.showAds(AdsType.Banner);
        assertEquals("no request past 50", 50, counter.lGetValue(0).intValue());
    }

    @Test
    public void nativeAdLoadsOnFirstShowAndShowsOnTheNext() {
        // The first Native show only loads because nothing is held yet, so no dialog appears.
        GameApi.showAds(AdsType.Native);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // showCenter then finds the loaded ad and shows a dialog whose title contains the native
        // slot id.
        GameApi.showCenter();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getTitle().toString().contains(HuaweiApi.native_pos_id));
        dialog.dismiss();
        // Showing cleared the held ad, so this show opens no new dialog, and the latest one is
        // still the dismissed dialog.
        GameApi.showAds(AdsType.Inter);
        assertFalse("shown once, then loaded anew", ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
