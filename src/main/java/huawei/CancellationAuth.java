/*
 * Handles revoking the account authorization in two ways. As a dialog listener, its onClick calls
 * HuaweiApi.cancelAuthorization whichever button it is attached to. postShowCancellationAuthIcon
 * waits the given delay on the main thread, then adds an icon that opens AuthActivity to the top
 * end corner of the activity's decor view.
 */
package huawei;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jsdw.cnsc.huawei.R;

import gamelib.util.LayoutUtil;

import huawei.auth.AuthActivity;

/**
 * The 继续注销 button of AuthActivity's dialog, and the icon on the main screen that opens AuthActivity.
 */
public class CancellationAuth implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HuaweiApi.cancelAuthorization();
    }

    public static void postShowCancellationAuthIcon(final Activity activity, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(R.drawable.cancellation_auth_icon);
                // The content description is the text by which the icon can be found through
                // findViewsWithText.
                icon.setContentDescription("注销帐号授权");
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, AuthActivity.class));
                    }
                });
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
                // The decor view is a FrameLayout, so the gravity in these params places the icon
                // at the top end corner, on top of the content.
                LayoutUtil.getDecorView(activity).addView(icon, lp);
            }
        }, delayMillis);
    }
}
