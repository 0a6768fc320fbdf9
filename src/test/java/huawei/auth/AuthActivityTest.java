/*
 * Robolectric tests for AuthActivity and the icon that opens it. The service and privacy rows open
 * PolicyActivity with the page path and text zoom from CpConsts, and the back row finishes the
 * screen. The cancellation row asks for confirmation before the stored Huawei ID auth result is
 * removed. A main activity is built before each test so that the delayed cancellation icon can be
 * looked for on its decor view.
 */
package huawei.auth;

import static huawei.HwMainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.piao.renyong.CpConsts;
import com.piao.renyong.protocal.PolicyActivity;

import game.land.game_lib.R;

import huawei.HwMainActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The authorization screen and the icon that opens it. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    HwMainActivity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(HwMainActivity.class).setup().get();
    }

    /**
     * Clicks a row, builds PolicyActivity from the intent it started, and takes the WebView, the
     * only child of its content, to compare the loaded URL and the zoom.
     */
    void assertOpensPage(AuthActivity auth, int id, String path, int zoom) {
        auth.findViewById(id).performClick();
        Intent intent = shadowOf(auth).getNextStartedActivity();
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(path, shadowOf(web).getLastLoadedUrl());
        assertEquals(zoom, web.getSettings().getTextZoom());
    }

    @Test
    public void policyLinksOpenTheirPagesAndBackFinishes() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // Each row must map to its own pair: service to the second path and zoom, privacy to the
        // first.
        assertOpensPage(auth, R.id.ll_service, CpConsts.xml_path_2, CpConsts.textZoomCfg[1]);
        assertOpensPage(auth, R.id.ll_privacy, CpConsts.xml_path_1, CpConsts.textZoomCfg[0]);
        auth.findViewById(R.id.ll_back).performClick();
        assertTrue(auth.isFinishing());
    }

    @Test
    public void cancellationRevokesOnlyWhenConfirmed() {
        // Parsing an empty intent stores an auth result first, so its removal can be seen after
        // confirmation.
        HuaweiIdAuthManager.parseAuthResultFromIntent(new Intent());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.findViewById(R.id.ll_cancellation).performClick();
        // The negative button cancels: the result stays, and no toast appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(Duration.ZERO);
        assertNotNull(HuaweiIdAuthManager.getAuthResult());
        assertEquals(0, ShadowToast.shownToastCount());

        auth.findViewById(R.id.ll_cancellation).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("继续注销", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Only the 继续注销 button revokes the authorization, after which the stored result is gone.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        assertNull(HuaweiIdAuthManager.getAuthResult());
        // the toast comes with the exit scheduled 1 s later, which is not run here
        assertTrue(ShadowToast.showedToast("您的授权信息已删除，将退出游戏！"));
    }

    @Test
    public void cancellationIconOpensTheAuthScreen() {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        ArrayList<View> icons = new ArrayList<>();
        decor.findViewsWithText(icons, "注销帐号授权", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The icon is posted with a delay, so it is absent right after launch and present after
        // five seconds of idling.
        assertTrue(icons.isEmpty());
        idle(Duration.ofSeconds(5));
        decor.findViewsWithText(icons, "注销帐号授权", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The same list is appended to, so a duplicate icon from a repeated post would raise the
        // count above one.
        assertEquals(1, icons.size());
        icons.get(0).performClick();
        // Clicking the icon starts AuthActivity from the main activity.
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
