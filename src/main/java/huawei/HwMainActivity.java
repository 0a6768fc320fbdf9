/*
 * Unity main activity for the Huawei build. It covers the game with a login view until sign-in
 * succeeds, and it routes activity results for sign-in, payment-environment checks and purchases.
 * Its lifecycle methods forward to HuaweiApi. HuaweiApiPatch matches this activity by class name,
 * launches sign-in with code_login_auth and gets the outcome back through onActivityResult. The
 * request codes are shared with the code that starts each request, so any change must be made on
 * both sides.
 */
package huawei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.jsdw.cnsc.huawei.R;
import com.unity3d.player.UnityPlayerNativeActivity;

import gamelib.GameApi;

public class HwMainActivity extends UnityPlayerNativeActivity {

    private static final String Tag= "HwMainActivity";
    Handler mHandler;
    /**
     * Activity request codes must differ so onActivityResult can tell the flows apart;
     * code_repeat_login is a Handler message code, not an activity request.
     */
    public static final int code_iap_purchase=7777;
    public static final int code_iap_env_check=6666;
    public static final int code_login_auth=8888;
    public static final int code_repeat_login=555;

    /**
     * Each code_repeat_login message on the main looper reruns HuaweiApiPatch.huaweiInit and
     * schedules another message 2000 ms later. The loop stops by itself once logined turns true.
     */
    void createHandler(){
        mHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==code_repeat_login)
                {
                    if(!HuaweiApiPatch.logined) {
                        HuaweiApiPatch.huaweiInit();
                        mHandler.sendEmptyMessageDelayed(code_repeat_login,2000);
                    }
                }
            }
        };
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHandler();
        HuaweiApi.onActivityCreate( this );
        // The overlay is added after super.onCreate so it sits on top of the content the Unity
        // activity has already set up.
        showLogin();
    }

    View  loginView;
    /**
     * Adds the login layout as a full-screen overlay. Making it clickable with an empty listener
     * lets it consume taps, so they do not reach the game until hideLogin removes it.
     */
    void showLogin(){
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loginView = LayoutInflater.from(this).inflate(R.layout.activity_hw_login,null, false);
        loginView.setClickable(true);
        addContentView(loginView,ll);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    /**
     * Detaches the overlay from the parent that addContentView gave it, so showLogin must have run
     * first.
     */
    void hideLogin(){
        loginView.setVisibility(View.GONE);
        ((ViewGroup) loginView.getParent()).removeView(loginView);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // GameApi sees the key first; if it returns true the event counts as handled, otherwise
        // the default Unity handling runs.
        if( !GameApi.onKeyDown(this,keyCode,event))
            return super.onKeyDown(keyCode, event);
        else return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        HuaweiApi.onResume( this );
    }

    @Override
    protected void onPause() {
        super.onPause();
        HuaweiApi.onPause( this );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HuaweiApi.onDestroy( this );
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the sign-in screen opened by HuaweiApiPatch.connectAndLogin. Success hands
        // over to loginSuccess and removes the overlay; failure shows the retry dialog with a
        // login button.
        if( requestCode == code_login_auth){
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                @Override
                public void onSuccess(AuthHuaweiId authHuaweiId) {
                    Log.i(Tag, "Authorization code:" + authHuaweiId.getAuthorizationCode());
                    HuaweiApiPatch.loginSuccess();
                    hideLogin();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.e(Tag, "sign in failed : " +((ApiException) e).getStatusCode());
                    HuaweiApiPatch.loginFailed("");
                }
            });
        }
        // The return code defaults to 1 when the extra is missing, so only an explicit 0 goes on
        // to HuaweiApi.realBuy2; a null intent is skipped.
        if (requestCode == code_iap_env_check && data != null) {
            int returnCode = data.getIntExtra("returnCode", 1);
            if (returnCode == 0) {
                HuaweiApi.realBuy2();
            }
        }
        if(requestCode==code_iap_purchase) {
            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            // Return code 0 passes the purchase data to HuaweiApi.paySuccess; -1 and 60051 lead to
            // dropOrderQuery(false); any other code does nothing.
            switch (purchaseResultInfo.getReturnCode()) {
                case 0:
                    HuaweiApi.paySuccess(purchaseResultInfo.getInAppPurchaseData());
                    break;
                // a failed purchase is handled like an already owned product
                case -1:
                case 60051:
                    Log.e("DevLog","ORDER_PRODUCT_OWNED");
                    HuaweiApi.dropOrderQuery(false);
                    break;
            }
        }
    }
}
