/*
 * Connects the game library's SDK interface to HUAWEI in-app purchases. A purchase runs
 * sdkApiDoPay, then buyProductHms, then realBuy2: the environment is checked, the item index is
 * saved to preferences, and the payment screen is launched with a request code that HwMainActivity
 * handles. paySuccess tells the game, consumes the purchase through realReport2Hw and resets the
 * saved index to -1. dropOrderQuery and queryOrder recover paid orders that were never delivered
 * by listing owned purchases once init_ok and HuaweiApiPatch.logined are both true. All state is
 * static, and onActivityCreate must set mActivity before any payment or preference call.
 */
package huawei;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.jsdw.cnsc.huawei.AppInfo;
import com.piao.renyong.view.FeedBackGame;

import gamelib.GameApi;
import gamelib.GameConfig;
import gamelib.api.Channel;
import gamelib.api.ISdkApi;
import gamelib.api.income.ShopViewHolder;
import gamelib.util.GlobalUtil;
import gamelib.util.PrefUtil;

import huawei.income.AdImp;

import org.json.JSONException;

import util.DailyCounterUtil;

public class HuaweiApi extends AdImp implements ISdkApi {
    public static String banner_pos_id = "YOUR_BANNER_POS_ID";
    public static String native_pos_id = "YOUR_NATIVE_POS_ID";
    public static String video_pos_id = "YOUR_VIDEO_POS_ID";
    /**
     * Created lazily by buyProductHms and shown during the environment check; onResume cancels it
     * when the activity comes back from the HUAWEI screens.
     */
    static ProgressDialog pd;
    /**
     * Item index from the last sdkApiDoPay call, or the index read back from preferences during
     * recovery, where -1 means no pending order.
     */
    static Integer payItem;
    static PrefUtil pfDropOrder;
    private static Activity mActivity;
    /**
     * Set only in sdkApiHandleOrderDrop; until then dropOrderQuery and queryOrder return without
     * querying.
     */
    static boolean init_ok;
    /**
     * True while a recovered order is being delivered, so the next paySuccess shows the recovery
     * toast and calls onDropOrderSuccess instead of onPaySuccess; paySuccess then resets it.
     */
    static boolean is_drop_order;
    /**
     * Taken from GlobalUtil.isFirstRun at app creation, and cleared after the first query made
     * once initialisation and login are complete.
     */
    static boolean first_run;
    private static final String Tag = "HuaweiApi";

    /**
     * Must run in the Application's creation, before any activity, so GameApi is initialised with
     * this instance and the Huawei channel.
     */
    public static void onAppCreate(Application app) {
        GameConfig.switch_key = "YOUR_SWITCH_KEY";
        GameConfig.permissions = new String[]{};
        GameApi.initLib(app, new HuaweiApi(), Channel.Huawei, HwMainActivity.class);
        HuaweiApiPatch.init(app);
        FeedBackGame.need_feedback = false;
        first_run = GlobalUtil.isFirstRun(app);
    }

    @Override
    public void onAgree(Activity act) {

    }
    /**
     * Stores the activity used for every IAP client, dialog and preference call, and shows the
     * authorization-cancel icon after 5000 ms.
     */
    public static void onActivityCreate(Activity act) {
        mActivity = act;
        GameApi.onActivityCreate(act);
        DailyCounterUtil.refreshTime();
        CancellationAuth.postShowCancellationAuthIcon(mActivity, 5 * 1000);

    }
    private static final int CODE_Check_Shiming = 110;

    /**
     * Revokes the HUAWEI ID authorization. OnCompleteListener fires on success and on failure, so
     * the toast appears and the app finishes and exits 1000 ms later either way.
     */
    public static void cancelAuthorization() {
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(mActivity, authParams);
        Task<Void> task = service.cancelAuthorization();
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                GameApi.showToast("您的授权信息已删除，将退出游戏！");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.finish();
                        System.exit(0);
                    }
                }, 1000);
            }
        });
    }

    public static void onResume(Activity act) {
        GameApi.onResume(act);
        if (pd != null) {
            pd.cancel();
        }
    }

    public static void onPause(Activity act) {
        GameApi.onPause(act);
    }

    public static void onDestroy(Activity act) {
        GameApi.onDestroy(act);
    }

    /**
     * The assignment through this writes the static field, so the static callbacks and realBuy2
     * see the same value.
     */
    @Override
    public void sdkApiDoPay(Integer payItem) {
        this.payItem = payItem;
        buyProductHms();
    }

    static void dismissPd2() {
    }

    @Override
    public int sdkApiInitSwitch() {
        return AppInfo.initSwitch();
    }

    @Override
    public int sdkApiGetCode() {
        return AppInfo.getCode();
    }

    /**
     * Marks initialisation as done, then runs recovery on the toast path, which reads the saved
     * index.
     */
    @Override
    public void sdkApiHandleOrderDrop() {
        init_ok = true;
        dropOrderQuery(true);
    }

    @Override
    public void realInit() {

    }

    @Override
    public boolean sdkApiNeedBuy() {
        return true;
    }

    @Override
    public boolean sdkApiOnGameExit() {
        return false;
    }

    //**************支付
    public static void buyProductHms() {
        // The dialog is built once and reused, and it is not cancelable, so only onResume removes
        // it.
        if (pd == null) {
            pd = new ProgressDialog(mActivity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pd.setMessage("支付环境确认中,请稍后...");
            pd.setCancelable(false);
        }
        pd.show();
        Task<IsEnvReadyResult> task = Iap.getIapClient(mActivity).isEnvReady();
        OnSuccessListener<IsEnvReadyResult> successCallback = new OnSuccessListener<IsEnvReadyResult>() {
            public void onSuccess(IsEnvReadyResult result) {
                realBuy2();
            }
        };
        // Only status 60050 with a resolution starts the login flow; its result returns to
        // HwMainActivity under code_iap_env_check.
        OnFailureListener failureCallback =
                new OnFailureListener() {
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            Status status = ((IapApiException) e).getStatus();
                            // 60050: 华为账号未登录
                            if (status.getStatusCode() == 60050) {
                                if (status.hasResolution()) {
                                    try {
                                        status.startResolutionForResult(mActivity, HwMainActivity.code_iap_env_check);
                                    } catch (IntentSender.SendIntentException exp) {
                                    }
                                }
                            }
                        }
                    }
                };
        task.addOnSuccessListener(successCallback).addOnFailureListener(failureCallback);
    }

    /**
     * Lazily opens the preference store that holds the pending item index; mActivity must already
     * be set.
     */
    static PrefUtil getPrefDropOrder() {
        if (pfDropOrder == null) {
            pfDropOrder = new PrefUtil(mActivity, "pref_util_drop_order_index", false);
        }
        return pfDropOrder;
    }

    /**
     * The product comes from ShopViewHolder.infos at GameApi.current_car_index, not from payItem.
     * The item title is sent as the developer payload, and price type 0 is the same type
     * queryOrder requests.
     */
    public static void realBuy2() {
        ShopViewHolder.InfoBean bean = ShopViewHolder.infos.get(GameApi.current_car_index);
        String mProductId = bean.product_id;
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(mProductId);
        req.setPriceType(0);
        req.setDeveloperPayload(bean.title);
        // Saved before the payment screen opens, so if the process dies after payment but before
        // delivery, dropOrderQuery can still match the order.
        getPrefDropOrder().lSaveValue(payItem);
        Task<PurchaseIntentResult> task = Iap.getIapClient(mActivity).createPurchaseIntent(req);
        OnSuccessListener<PurchaseIntentResult> successCallback = new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                // The resolution opens the payment screen, and its result returns to
                // HwMainActivity under code_iap_purchase.
                if (status.hasResolution()) {
                    try {

                        // 拉起支付界面
                        status.startResolutionForResult(mActivity, HwMainActivity.code_iap_purchase);
                    } catch (IntentSender.SendIntentException exp) {
                    }
                }
            }
        };
        OnFailureListener failureCallback = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        };
        task.addOnSuccessListener(successCallback).addOnFailureListener(failureCallback);
    }

    static Application mApp;
    static String iapd;


    /**
     * Consumes the purchase held in iapd so that obtainOwnedPurchases stops returning it. If the
     * JSON cannot be parsed, the token stays an empty string.
     */
    public static void realReport2Hw() {
        String purchaseToken = "";
        try {
            purchaseToken = new InAppPurchaseData(iapd).getPurchaseToken();
        } catch (JSONException e) {
        }
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(mActivity).consumeOwnedPurchase(req);
        OnSuccessListener<ConsumeOwnedPurchaseResult> successCallback = new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.e(Tag, "report to huawei ok");
            }
        };
        OnFailureListener failureCallback = new OnFailureListener() {
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
                Log.e(Tag, "report to huawei failed");
            }
        };
        task.addOnSuccessListener(successCallback).addOnFailureListener(failureCallback);
        // Cleared right after the consume request is sent, without waiting for its result.
        getPrefDropOrder().lSaveValue(-1);
    }

    /**
     * iapd must be assigned before realReport2Hw runs, because that method reads the token from
     * it.
     */
    public static void paySuccess(String inAppPurchaseData) {
        iapd = inAppPurchaseData;
        if (is_drop_order) {
            GameApi.showToast("您的订单：" + payItem + " 已发货，请进入车库查看结果。");
            GameApi.onDropOrderSuccess();
            is_drop_order = false;
        } else {
            GameApi.onPaySuccess();
        }
        realReport2Hw();
        dismissPd2();
    }

    /**
     * Example: on first run with init and login ready, the query runs without touching
     * preferences. Later, with need_show_toast true and a saved index of 3, is_drop_order becomes
     * true, the toast is shown, the index is reset to -1, and then the query runs. With
     * need_show_toast false, the query runs directly and makes its own readiness check.
     */
    public static void dropOrderQuery(boolean need_show_toast) {
        Log.e("DevLog", "dropOrderQuery " + need_show_toast + first_run);
        if (first_run && init_ok && HuaweiApiPatch.logined) {
            queryOrder();
            first_run = false;
            return;
        }
        if (need_show_toast) {
            if (!init_ok || !HuaweiApiPatch.logined) {
                return;
            }
            payItem = getPrefDropOrder().lGetValue(-1);
            Log.e("DevLog", "payItem " + payItem);
            if (payItem >= 0) {
                is_drop_order = true;
                GameApi.showToast("检测到有订单未完成，正在查询。请稍后。。。");
            }
            getPrefDropOrder().lSaveValue(-1);
        }
        queryOrder();
    }

    /**
     * Returns early unless login and init are both done, so calls made before
     * sdkApiHandleOrderDrop do nothing.
     */
    static void queryOrder() {
        Log.e("DevLog", "queryOrder " + first_run);
        if (!HuaweiApiPatch.logined || !init_ok) {
            return;
        }
        // 查询华为未发货的订单
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(mActivity).obtainOwnedPurchases(ownedPurchasesReq);
        OnSuccessListener<OwnedPurchasesResult> successCallback = new OnSuccessListener<OwnedPurchasesResult>() {
            public void onSuccess(OwnedPurchasesResult result) {
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    // The signature list is read at the same index i as the data list. Each entry
                    // whose purchase state is 0 is delivered through paySuccess. With two such
                    // entries, only the first sees is_drop_order set; the second goes through
                    // onPaySuccess.
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            if (inAppPurchaseDataBean.getPurchaseState() == 0) {
                                paySuccess(inAppPurchaseData);
                            } else {
                                // An owned purchase in any other state, or data that fails to
                                // parse, clears the saved index so the order is not retried.
                                getPrefDropOrder().lSaveValue(-1);
                                HuaweiApi.dismissPd2();
                            }
                        } catch (JSONException e) {
                            getPrefDropOrder().lSaveValue(-1);
                            HuaweiApi.dismissPd2();
                        }
                    }
                }
            }
        };
        // A failed query also clears the saved index, so a failed query is not retried using that
        // index.
        OnFailureListener failureCallback = new OnFailureListener() {
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
                getPrefDropOrder().lSaveValue(-1);
                HuaweiApi.dismissPd2();
            }
        };
        task.addOnSuccessListener(successCallback).addOnFailureListener(failureCallback);
    }


}
