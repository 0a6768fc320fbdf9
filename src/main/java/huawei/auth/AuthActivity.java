/*
 * Shows a settings screen with four rows: two open PolicyActivity with a document path and text
 * zoom, one asks the user to confirm revoking the game's account authorization, and one closes the
 * screen. onCreate registers this activity as the click listener on all four views, and onClick
 * tells them apart by comparing view references.
 */
package huawei.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jsdw.cnsc.huawei.R;
import com.piao.renyong.CpConsts;
import com.piao.renyong.protocal.PolicyActivity;

import gamelib.GameApi;

import huawei.CancellationAuth;

public class AuthActivity extends Activity implements View.OnClickListener {
    View btnService, btnPrivacy, btnCancellation, btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // The ids come from the game library's R class while the layout comes from the app's, so
        // activity_auth must contain all four ids or setOnClickListener fails on null.
        btnService = findViewById(game.land.game_lib.R.id.ll_service);
        btnPrivacy = findViewById(game.land.game_lib.R.id.ll_privacy);
        btnCancellation = findViewById(game.land.game_lib.R.id.ll_cancellation);

        btnService.setOnClickListener(this);
        btnPrivacy.setOnClickListener(this);
        btnCancellation.setOnClickListener(this);

        btnBack = findViewById(game.land.game_lib.R.id.ll_back);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnService) {
            Intent intent = new Intent(this, PolicyActivity.class);
            // The service terms use xml_path_2 with zoom index 1 and privacy uses xml_path_1 with
            // index 0, so textZoomCfg needs at least two entries.
            intent.putExtra("xml_path", CpConsts.xml_path_2);
            intent.putExtra("textZoom", CpConsts.textZoomCfg[1]);
            startActivity(intent);
        } else if (v == btnPrivacy) {
            Intent intent = new Intent(this, PolicyActivity.class);
            intent.putExtra("xml_path", CpConsts.xml_path_1);
            intent.putExtra("textZoom", CpConsts.textZoomCfg[0]);
            startActivity(intent);
        } else if (v == btnCancellation) {
            // Confirming hands off to CancellationAuth; the cancel button has no listener, so it
            // only dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setTitle("注销帐号授权")
                    .setMessage("根据健康系统限制，您必须使用实名认证的华为帐号登陆才能进行游戏。\n" +
                            "《" + GameApi.getAppName(this) + "》为单机游戏，您的授权信息只保存在本机，不会被应用收集和记录。\n" +
                            "点击\"继续注销\"将删除您对本游戏的授权信息并退出游戏！")
                    .setPositiveButton("继续注销", new CancellationAuth())
                    .setNegativeButton("取消", null).show();
        } else if (v == btnBack) {
            finish();
        }
    }
}
