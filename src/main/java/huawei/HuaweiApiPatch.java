/*
 * Runs the Huawei game-services flow for the Unity main activity: update check, service init,
 * account sign-in, player lookup, and begin/end play reports. init must run first with the
 * Application; it registers one instance as both the lifecycle callback and the update-check
 * callback. When an activity whose simple class name is HwMainActivity is created, it becomes
 * mActivity, the buoy client is built, and huaweiInit runs 5000 ms later. A successful init
 * schedules the sign-in screen, and HwMainActivity passes its result back to loginSuccess or
 * loginFailed. All state is static and shared, and logined gates the resume and pause reports.
 */
package huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.piao.renyong.util.GUtils;

import gamelib.GameApi;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiApiPatch implements Application.ActivityLifecycleCallbacks,CheckUpdateCallBack {

    public static final String Tag="HuaweiApiPatch";

    static BuoyClient buoyClient;
    /**
     * mActivity is set only by onActivityCreated, and most SDK calls, dialogs and the sign-in
     * launch below use it, so they must not run before the main activity has been created.
     */
    static Activity mActivity;
    static Application mApp;
    static PlayersClient playersClient;
    /**
     * Saves the application, registers the shared callback instance, gives the application to
     * HuaweiMobileServicesUtil and starts the update check. The answer arrives in onUpdateInfo on
     * the same instance; client is assigned before checkAppUpdate so that onUpdateInfo can use it.
     */
    public static void  init(Application app) {
        mApp=app;
        HuaweiApiPatch hw = new HuaweiApiPatch();
        mApp.registerActivityLifecycleCallbacks( hw );
        HuaweiMobileServicesUtil.setApplication(mApp);
        client = JosApps.getAppUpdateClient(app);
        client.checkAppUpdate(app, hw);
    }

    /**
     * Builds the buoy client that the resume and pause hooks use, then waits 5000 ms on the main
     * looper before calling huaweiInit.
     */
    public static void onActivityCreate() {
         buoyClient = Games.getBuoyClient(mActivity);
         Handler handler = new Handler(Looper.getMainLooper());
         handler.postDelayed(new Runnable() {
             @Override
             public void run() {
                  huaweiInit();
             }
         },5000);
     }
    /**
     * The float window is shown on every resume, but the begin event is sent only once logined is
     * true; the first begin event after sign-in comes from loginSuccess instead.
     */
    public static void onActivityResume() {
        buoyClient.showFloatWindow();
        if(logined) submitPlayerEvent();
    }
    /**
     * Mirrors resume: hides the float window and, once logged in, reports the end of play using
     * the transactionId from the last begin event.
     */
    public static void onActivityPause() {
        buoyClient.hideFloatWindow();
        if(logined) submitEndGame();
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Matching is by simple class name, so only the main activity drives the flow and other
        // activities are ignored.
        if(HwMainActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())){
            mActivity=activity;
            onActivityCreate();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(HwMainActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
            onActivityResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(HwMainActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
            onActivityPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


     /**
      * Initialises the game apps client with the default game auth params. On success it asks for
      * sign-in after 1000 ms. A failure with status 7401 shows an exit-only dialog and stops. Any
      * other failure logs and calls huaweiInit again at once, so init repeats until it succeeds or
      * hits that status.
      */
     public static void huaweiInit ()
    {
        AccountAuthParams  authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(mActivity);
        appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                // Reached through the anti-addiction callback: the app goes to GUtils.gotoScreen
                // and then ends the process.
                GUtils.gotoScreen(mActivity);
                System.exit(0);
            }
        }))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        connectAndLogin(1000);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if(e instanceof ApiException){
                            ApiException ae = (ApiException) e;
                            int statusCode = ae.getStatusCode();
                            if(statusCode==7401){
                                // A non-empty message makes loginFailed offer only the exit
                                // button, so the player cannot retry from this dialog.
                                loginFailed("根据国家健康系统限制，您需要实名认证后才能继续游戏。该游戏为华为联运游戏，实名认证功能由华为联运游戏服务提供，请重启游戏并同意《联运游戏服务声明》。");
                                return;
                            }
                            Log.e(Tag,"init_failure"+ statusCode);
                        }
                        Log.e(Tag,"init_failure" + e.getMessage());
                        huaweiInit();
                    }
                });

    }

    /**
     * Does nothing once logged in. Otherwise, after the given delay on the main looper, it opens
     * the Huawei ID sign-in screen and asks for an authorization code. It uses request code
     * code_login_auth so that HwMainActivity.onActivityResult picks up the result.
     */
    public static void connectAndLogin(long delay)
    {
        if(logined) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
                HuaweiIdAuthService service = HuaweiIdAuthManager.getService(mActivity, authParams);
                Intent intent = service.getSignInIntent();
                mActivity.startActivityForResult(intent, HwMainActivity.code_login_auth);
            }
        },delay);
    }
    /**
     * A null or empty message means a plain login failure: the default text is used and a login
     * button retries via connectAndLogin(10), but if the player is already logged in no dialog
     * appears. Any other message is shown with only the exit button, even after login. The dialog
     * cannot be cancelled, so the player must press a button.
     */
    public static void loginFailed(String str)
    {
        boolean canLogin=false;
        if(TextUtils.isEmpty(str))
        {
            canLogin=true;
            str=("您必须登录才能进行游戏");
        }
        if(canLogin&&logined) return;
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        dialog.setMessage(str)
                .setCancelable(false);
        if(canLogin){
            dialog.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    once=false;
                    connectAndLogin(10);
                }
            });
        }
        dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GUtils.gotoScreen(mActivity);
                mActivity.finish();
                System.exit(0);
            }
        })
                .show();
    }

    /**
     * Creates the players client lazily, tied to the activity current at that moment, and reuses
     * it on later calls.
     */
    static void getPlayerClient()
    {
        if (playersClient == null) {
            playersClient = Games.getPlayersClient(mActivity);
        }
    }

    /**
     * Filled in by loginSuccess; submitPlayerEvent and submitEndGame read its player id, so they
     * depend on a finished player lookup.
     */
    static Player currentPlayer=null;

    /**
     * Becomes true only in loginSuccess, after the player is fetched; nothing in this class sets
     * it back to false.
     */
    static boolean logined=false;
    /**
     * Called after sign-in succeeds. It fetches the current player and, on success, stores the
     * player, sends the begin event and only then sets logined. Any failure falls back to the
     * retry dialog.
     */
    static public void   loginSuccess() {
        getPlayerClient();
        Task<Player> task = playersClient.getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                currentPlayer= player;
                Log.i(Tag, "getPlayerInfo Success, player info: "+ player.toString());
                submitPlayerEvent();
                logined=true;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if(e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.e(Tag, "getPlayerInfo failed, status: "+apiException.getStatusCode());
                }
                loginFailed("");
            }
        });
    }
    static boolean once=false;
    /**
     * Set by the begin-event failure handler on status 7006, or on 7002 while the network is
     * reachable.
     */
    static boolean skipFcm=false;
    /**
     * Holds the id returned by the last successful begin event. submitEndGame reuses it as the
     * request id of the end event, and fangchenmi passes it to getPlayerExtraInfo.
     */
    static String transactionId;
    /**
     * Sends a GAMEBEGIN event with a fresh random UUID as the request id. The reply is JSON, and
     * its transactionId field is saved; a reply that is not JSON or lacks that field leaves the
     * previous value in place. On status 7002 the network check decides: a reachable network sets
     * skipFcm, and an unreachable one shows the login-retry dialog.
     */
    static public void   submitPlayerEvent() {
        String requestId = UUID.randomUUID().toString();
        playersClient.submitPlayerEvent(currentPlayer.getPlayerId(),requestId,"GAMEBEGIN").addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject json = new JSONObject( s);
                    transactionId = json.getString("transactionId");
                }catch (JSONException ignored){}
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if( e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int statusCode = apiException.getStatusCode();
                    if(statusCode==7006){
                        skipFcm=true;
                    }
                    if(statusCode==7002){
                        if( GameApi.isNetworkAvailable(mActivity)){
                            skipFcm=true;
                        }else {
                            loginFailed("");
                        }
                    }
                    Log.e(Tag, e.getMessage()+statusCode);
                }
            }
        });
    }
    static public void submitEndGame() {
        // Skips the call when no begin event has produced a transactionId yet, because the end
        // event has to reuse that id.
        if( TextUtils.isEmpty(transactionId))
            return;
        playersClient.submitPlayerEvent(currentPlayer.getPlayerId(),transactionId,"GAMEEND").addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if( e instanceof ApiException) {

                }
            }
        });
    }
    static AppUpdateClient client;
    @Override
    public void onUpdateInfo(Intent intent) {
        // A null intent is ignored. When the upgrade-info extra holds an ApkUpgradeInfo, the
        // update dialog is shown on the application context through the client created in init.
        if (intent != null) {
            int status = intent.getIntExtra("status",-1); // 获取到返回的查询结果状态码
            int failCause = intent.getIntExtra("failcause",-1); // 获取到错误状态码
            String failReason = intent.getStringExtra("failreason"); // 获取到错误信息

            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            if (info instanceof ApkUpgradeInfo) {
                client.showUpdateDialog(mApp, (ApkUpgradeInfo) info, true);
            }
        }
    }
    @Override
    public void onMarketInstallInfo(Intent intent) {

    }

    @Override
    public void onMarketStoreError(int i) {

    }

    @Override
    public void onUpdateStoreError(int i) {

    }

     /**
      * Revokes the Huawei ID authorization. Whatever the outcome, onComplete shows a toast and,
      * 1000 ms later on the main looper, finishes the activity and ends the process.
      */
     public static void cancelAuthorization() {
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(mActivity, authParams);
        Task<Void> task = service.cancelAuthorization();
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                GameApi.showToast("您的授权信息已删除，将退出游戏！");
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.finish();
                        System.exit(0);
                    }
                },1000);
            }
        });
    }
    /**
     * Looks up extra player info for the current transactionId and logs its real-name, adult,
     * player id and duration fields; a null result or a failure is ignored.
     */
    public static void fangchenmi(){
        playersClient.getPlayerExtraInfo(transactionId).addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if( playerExtraInfo!=null){
                    StringBuilder sb = new StringBuilder();
                    sb.append("IsRealName: ");
                    sb.append(playerExtraInfo.getIsRealName());
                    sb.append(", IsAdult: ");
                    sb.append(playerExtraInfo.getIsAdult());
                    sb.append(", PlayerId: ");
                    sb.append(playerExtraInfo.getPlayerId());
                    sb.append(", PlayerDuration: ");
                    sb.append(playerExtraInfo.getPlayerDuration());
                    Log.e(Tag,sb.toString());
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}
