/*
 * Robolectric tests that launch the app from its manifest and check how GameApi is wired. The
 * manifest's application and main activity leave a HuaweiApi object serving as both sdk and ad
 * api, and the screen gets the login overlay and the banner view. Other tests check the switch,
 * version code and purchase flag reported through GameApi, the edge rates of rateShowAd, and how
 * PrefUtil's daily values expire when the date changes.
 */
package gamelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.jsdw.cnsc.huawei.R;

import gamelib.util.PrefUtil;

import huawei.HuaweiApi;
import huawei.HwApplication;
import huawei.HwMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import util.DailyCounterUtil;

@RunWith(RobolectricTestRunner.class)
public class GameApiTest {

    @Test
    public void appStartsFromItsManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HwApplication);
        // setup() drives the activity through create, start, resume and visible before the checks.
        HwMainActivity activity = Robolectric.buildActivity(HwMainActivity.class).setup().get();

        assertTrue(GameApi.sdkApi instanceof HuaweiApi);
        // Both fields hold one object because initLib casts the sdk itself when it implements
        // IAdApi.
        assertTrue(GameApi.adApi == GameApi.sdkApi);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("the engine's view and the login overlay", 2, content.getChildCount());
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.huawei_pps_banner_view));
        assertTrue(ShadowLog.getLogsForTag("BuoyClient").size() > 0);
    }

    @Test
    public void switchCodeAndPurchaseFlagComeFromTheApp() {
        assertEquals(1, GameApi.initSwitch());
        assertEquals(1, GameApi.getCode());
        assertTrue(GameApi.needBuy());
        // Only the edge rates 0 and 100 are checked, and a chance-in-100 rule gives both a fixed
        // outcome.
        assertFalse(GameApi.rateShowAd(0));
        assertTrue(GameApi.rateShowAd(100));
    }

    @Test
    public void dailyValueReadsAsDefaultOnANewDay() {
        PrefUtil daily = new PrefUtil(RuntimeEnvironment.getApplication(), "counter", true);
        PrefUtil kept = new PrefUtil(RuntimeEnvironment.getApplication(), "kept", false);
        // Pinning today to a past date before saving lets refreshTime below move it to the real
        // date, which makes the daily value stale.
        DailyCounterUtil.today = "20000101";
        daily.lSaveValue(7);
        kept.lSaveValue(7);
        assertEquals(7, daily.lGetValue(0).intValue());

        DailyCounterUtil.refreshTime();
        assertEquals(0, daily.lGetValue(0).intValue());
        // The non-daily value ignores the stored day, so it survives the date change.
        assertEquals(7, kept.lGetValue(0).intValue());
    }
}
