/*
 * Bridges the engine's scripts and the channel. initLib stores the application and the ISdkApi,
 * keeps that same object as the ad side when it also implements IAdApi, and then loads the shop
 * list. The activity lifecycle methods forward to both sides. Game calls go to sdkApi or adApi;
 * every ad call does nothing or returns false while adApi is null, except rateShowAd, which falls
 * back to a random draw. Results go back through UnitySendMessage to GAME_OBJECT. Since all state
 * is static, initLib must run before onActivityCreate and before any game call that reaches
 * sdkApi, or those calls throw NullPointerException.
 */
package gamelib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import gamelib.api.AdsType;
import gamelib.api.Channel;
import gamelib.api.IAdApi;
import gamelib.api.ISdkApi;
import gamelib.api.income.ShopViewHolder;

import java.io.InputStream;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game's entry to the channel: the engine's scripts call the static methods here, and the
 * results go back to the game object GAME_OBJECT through UnityPlayer.UnitySendMessage.
 */
public class GameApi {
    private static final String Tag = "GameApi";
    static final String GAME_OBJECT = "GameApi";
    public static int current_car_index;
    public static Application mApp;
    public static ISdkApi sdkApi;
    public static IAdApi adApi;
    static Channel channel;
    static Class<?> mainActivity;
    static Activity mActivity;

    public static void initLib(Application app, ISdkApi sdk, Channel ch, Class<?> mainActivityClass) {
        mApp = app;
        sdkApi = sdk;
        channel = ch;
        mainActivity = mainActivityClass;
        // Only an sdk object that also implements IAdApi gives ad support; otherwise adApi keeps
        // its earlier value, null on a first call, and the ad calls below do nothing.
        if (sdk instanceof IAdApi) {
            adApi = (IAdApi) sdk;
            adApi.adApiInitAdApp(app);
        }
        // The shop list is rebuilt on each initLib call because readShop clears it first.
        readShop(app);
    }

    static void readShop(Context context) {
        // Clearing first stops a second read from duplicating items, and it leaves the list empty
        // when the asset is missing or malformed.
        ShopViewHolder.infos.clear();
        try {
            InputStream in = context.getAssets().open("shop.json");
            // The asset must be a JSON array of objects, each with the string fields product_id
            // and title, for example [{"product_id":"a","title":"b"}].
            JSONArray items = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
            in.close();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                ShopViewHolder.InfoBean bean = new ShopViewHolder.InfoBean();
                bean.product_id = item.getString("product_id");
                bean.title = item.getString("title");
                ShopViewHolder.infos.add(bean);
            }
        } catch (Exception e) {
            Log.e(Tag, "shop.json " + e);
        }
    }

    /**
     * The sdk's onAgree runs before realInit, and both run before the ads are set up with ranking
     * 0 and the video position turned on.
     */
    public static void onActivityCreate(Activity activity) {
        mActivity = activity;
        sdkApi.onAgree(activity);
        sdkApi.realInit();
        if (adApi != null) adApi.adApiInitAd(activity, 0, true);
    }

    public static void onResume(Activity activity) {
        if (adApi != null) adApi.adApiOnResume(activity);
    }

    public static void onPause(Activity activity) {
        if (adApi != null) adApi.adApiOnPause(activity);
    }

    public static void onDestroy(Activity activity) {
        if (adApi != null) adApi.adApiDestroyAd();
    }

    /** Back key: true when the ad api or the sdk's exit handled it, else the engine handles it. */
    public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Only the back key is handled here; any other key returns false so the caller's default
        // handling runs.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        // This short-circuits, so when the ad api consumes the back press, sdkApiOnGameExit is
        // never called.
        return (adApi != null && adApi.adApiBackPressed()) || sdkApi.sdkApiOnGameExit();
    }

    //**************called by the game
    public static void pay(int payItem) {
        // The int is autoboxed to the Integer that sdkApiDoPay takes.
        sdkApi.sdkApiDoPay(payItem);
    }

    public static void handleOrderDrop() {
        sdkApi.sdkApiHandleOrderDrop();
    }

    public static int initSwitch() {
        return sdkApi.sdkApiInitSwitch();
    }

    public static int getCode() {
        return sdkApi.sdkApiGetCode();
    }

    public static boolean needBuy() {
        return sdkApi.sdkApiNeedBuy();
    }

    public static boolean canShowAds(AdsType type) {
        return adApi != null && adApi.adApiCanShowAds(type);
    }

    public static void loadAds(AdsType type) {
        if (adApi != null) adApi.adApiLoadAds(type);
    }

    public static void showAds(AdsType type) {
        if (adApi != null) adApi.adApiShowAds(type);
    }

    public static void showCenter() {
        if (adApi != null) adApi.adApiShowCenter();
    }

    public static boolean rateShowAd(int rate) {
        // With no ad api, the default chance rule still applies instead of a plain false.
        return adApi != null ? adApi.adApiRateShowAd(rate) : defaultRateShowAd(rate);
    }

    //**************results to the game
    public static void onPaySuccess() {
        // An empty string is passed because UnitySendMessage always takes one string argument.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onPaySuccess", "");
    }

    public static void onDropOrderSuccess() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onDropOrderSuccess", "");
    }

    public static void onRewardAdsSuccess() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onRewardAdsSuccess", "");
    }

    public static void onRewardAdsFailed(String msg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "onRewardAdsFailed", msg);
    }

    //**************helpers
    public static void showToast(final String msg) {
        // The toast is posted to the main looper so callers on any thread can use this; it uses
        // the application context mApp, so initLib must have run first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both count as
        // offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True with a chance of rate in 100: 0 never, 100 always. */
    public static boolean defaultRateShowAd(int rate) {
        // nextInt(100) yields 0 to 99, so a rate of 30 passes for 30 of the 100 values; a rate of
        // 0 or less never passes, and 100 or more always does.
        return new Random().nextInt(100) < rate;
    }
}
