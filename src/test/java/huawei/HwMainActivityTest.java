/*
 * Robolectric tests that drive HwMainActivity through its launch and check how it reacts to
 * answers from the Huawei client classes. The tests set those answers through static setters such
 * as IapClient.setPaid and JosAppsClient.setInitFailure. Before each test, setUp resets static
 * fields of HuaweiApiPatch and HuaweiApi and builds a fresh activity; tearDown restores the
 * configured answers. Time advances by idling the main looper, and signIn waits six seconds before
 * answering the sign-in request. Results sent to the game are checked through Unity-tag log lines,
 * and other effects through logs, dialogs, toasts and started activities.
 */
package huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;

import gamelib.GameApi;
import gamelib.util.GlobalUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in, play time, purchase, order recovery, update and back key of the main activity, with the
 * Huawei stand-ins answering.
 */
@RunWith(RobolectricTestRunner.class)
public class HwMainActivityTest {
    /**
     * The controller allows lifecycle steps such as pause and resume on the same activity that
     * setUp built.
     */
    ActivityController<HwMainActivity> controller;
    HwMainActivity activity;

    @Before
    public void setUp() {
        // static state of the last test's launch
        HuaweiApiPatch.logined = false;
        HuaweiApiPatch.transactionId = null;
        HuaweiApiPatch.playersClient = null;
        HuaweiApi.pd = null;
        HuaweiApi.pfDropOrder = null;
        HuaweiApi.init_ok = false;
        // The activity is built only after the reset, so its launch starts from cleared static
        // fields.
        controller = Robolectric.buildActivity(HwMainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The configured answers are static too, so after each test they return to unpaid, no
        // environment or init failure, and no pending update.
        IapClient.setPaid(false);
        IapClient.setEnvReadyFailure(0);
        JosAppsClient.setInitFailure(0);
        AppUpdateClient.setPendingUpdate(null);
    }

    /** The 5 s to huaweiInit and 1 s to the sign-in screen, answered with data. */
    void signIn(Intent data) {
        idle(Duration.ofSeconds(6));
        // The sign-in must be the next activity started for result; any other request code fails
        // the assertion. Passing null data gives a result that carries no account.
        shadowOf(activity).receiveResult(nextStarted(HwMainActivity.code_login_auth), Activity.RESULT_OK, data);
    }

    Intent nextStarted(int requestCode) {
        // Each call consumes the oldest started-for-result activity not yet read, so checking its
        // request code catches requests made in an unexpected order.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    public static void idle(Duration duration) {
        // Runs every main-looper task that falls due within the duration, including delayed posts;
        // with Duration.ZERO, only tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static boolean gameHeard(String method) {
        // A result counts as sent when a Unity-tag line contains a dot, the method name and an
        // opening parenthesis, so a name cannot match inside a longer one.
        return ShadowLog.getLogsForTag("Unity").stream().anyMatch(log -> log.msg.contains("." + method + "("));
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void signInLogsInAndRemovesTheOverlay() {
        // The login overlay is attached at launch and detached once sign-in succeeds.
        assertNotNull(activity.loginView.getParent());
        signIn(new Intent());
        assertTrue(HuaweiApiPatch.logined);
        assertNull(activity.loginView.getParent());
        // A GAMEBEGIN line under PlayersClient shows that play-time reporting started after
        // sign-in, and its transaction id is kept for the end report.
        assertTrue(logged("PlayersClient", "GAMEBEGIN"));
        assertNotNull(HuaweiApiPatch.transactionId);
    }

    @Test
    public void noSignInResultAsksToSignInAgain() {
        signIn(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您必须登录才能进行游戏", shadowOf(dialog).getMessage().toString());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button retries: one second later the sign-in screen is requested again with
        // the same code, and the player is still not logged in.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ofSeconds(1));
        nextStarted(HwMainActivity.code_login_auth);
        assertFalse(HuaweiApiPatch.logined);
    }

    @Test
    public void playerWithoutRealNameOnlyGetsTheExitButton() {
        // When init fails with the code set here, the launch shows a real-name dialog whose
        // positive button is hidden, which leaves exit as the only way out, and no sign-in is
        // requested.
        JosAppsClient.setInitFailure(7401);
        idle(Duration.ofSeconds(6));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("实名认证"));
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void playTimeIsReportedOnResumeAndPause() {
        signIn(new Intent());
        String begun = HuaweiApiPatch.transactionId;
        // Pausing reports GAMEEND with the transaction id begun at sign-in and hides the buoy;
        // resuming starts a new transaction with a different id.
        controller.pause();
        assertTrue(logged("PlayersClient", "GAMEEND " + begun));
        assertTrue(logged("BuoyClient", "showing false"));
        controller.resume();
        assertNotEquals(begun, HuaweiApiPatch.transactionId);
        // fangchenmi is called directly, and its log shows the player as verified under the
        // default answers.
        HuaweiApiPatch.fangchenmi();
        assertTrue(logged(HuaweiApiPatch.Tag, "IsRealName: true"));
    }

    @Test
    public void unpaidPurchaseDeliversNothing() {
        // With car index 1 and item 1, the purchase intent carries the second product id; the
        // result intent is a copy of the request.
        GameApi.current_car_index = 1;
        GameApi.pay(1);
        Intent pay = nextStarted(HwMainActivity.code_iap_purchase);
        assertEquals("YOUR_PRODUCT_ID_2", pay.getStringExtra("productId"));
        // An OK result for an unpaid order must not tell the game of a payment.
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, new Intent(pay));
        assertFalse(gameHeard("onPaySuccess"));
    }

    @Test
    public void paidPurchaseIsDeliveredAndConsumed() {
        // When the order is paid, the activity delivers it to the game and then logs its report to
        // the store as successful.
        IapClient.setPaid(true);
        GameApi.pay(0);
        Intent pay = nextStarted(HwMainActivity.code_iap_purchase);
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, new Intent(pay));
        assertTrue(gameHeard("onPaySuccess"));
        assertTrue(logged("HuaweiApi", "report to huawei ok"));
    }

    @Test
    public void envCheckResolvedGoesOnToThePurchase() {
        // When the environment check fails with this code, pay first asks for a resolution screen,
        // and a returnCode of 0 from that screen lets the purchase start.
        IapClient.setEnvReadyFailure(60050);
        GameApi.pay(0);
        Intent check = nextStarted(HwMainActivity.code_iap_env_check);
        shadowOf(activity).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("returnCode", 0));
        nextStarted(HwMainActivity.code_iap_purchase);
    }

    @Test
    public void undeliveredOrderIsRecovered() {
        signIn(new Intent());
        // first_run is cleared so the drop handling takes the recovery path, which shows toasts,
        // rather than the first-launch path.
        HuaweiApi.first_run = false;
        IapClient.setPaid(true);
        GameApi.pay(2);
        nextStarted(HwMainActivity.code_iap_purchase); // its result never comes back

        GameApi.handleOrderDrop();
        // Duration.ZERO runs only the tasks already posted, such as the toasts from
        // handleOrderDrop.
        idle(Duration.ZERO);
        assertTrue(ShadowToast.showedToast("检测到有订单未完成，正在查询。请稍后。。。"));
        assertTrue(ShadowToast.showedToast("您的订单：2 已发货，请进入车库查看结果。"));
        assertTrue(gameHeard("onDropOrderSuccess"));
        // After recovery, the stored drop order reads -1; the default of -2 tells an absent value
        // apart from it.
        assertEquals(-1, HuaweiApi.getPrefDropOrder().lGetValue(-2).intValue());
        assertTrue(logged("HuaweiApi", "report to huawei ok"));
    }

    @Test
    public void firstLaunchRecoversTheOrderAsAPayment() {
        // first_run was set during launch, and GlobalUtil's flag was consumed then too, so this
        // second check returns false.
        assertTrue(HuaweiApi.first_run);
        assertFalse(GlobalUtil.isFirstRun(RuntimeEnvironment.getApplication()));
        signIn(new Intent());
        IapClient.setPaid(true);
        GameApi.pay(2);
        nextStarted(HwMainActivity.code_iap_purchase);

        GameApi.handleOrderDrop();
        idle(Duration.ZERO);
        assertFalse(HuaweiApi.first_run);
        // On the first launch, the unfinished order is delivered as an ordinary payment with no
        // toast, and first_run is cleared.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(gameHeard("onPaySuccess"));
    }

    @Test
    public void pendingUpdateShowsTheUpdateDialog() {
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppUpdateClient.setPendingUpdate("2.0");
        // The launch in setUp had no pending update, so no dialog existed before; calling init
        // again after setting a version shows the update dialog naming it.
        HuaweiApiPatch.init(RuntimeEnvironment.getApplication());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2.0"));
    }

    @Test
    public void backKeyGoesToTheEngineWhenNeitherApiHandlesIt() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Neither api consumed the back key, so the platform's Activity.onKeyDown handled it, and
        // that is where the tracking flag comes from.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        assertTrue("Activity.onKeyDown tracks it", (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0);
    }
}
