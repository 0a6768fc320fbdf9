package com.piao.renyong.protocal;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page named by the extra "xml_path" at the text zoom of the extra "textZoom".
 */
public class PolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setTextZoom(getIntent().getIntExtra("textZoom", 100));
        webView.loadUrl(getIntent().getStringExtra("xml_path"));
        setContentView(webView);
    }
}
