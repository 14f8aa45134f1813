// Stand-in for the TikTok sign-in SDK (not rebuilt; the TikTok app is not assumed): the web sign-in page; it is loaded from the network stack's base address
// (this machine), and leaving it sends a cancel answer to the request's entry activity.
package com.bytedance.sdk.open.aweme.authorize.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.ttnet.TTNetInit;

public class BaseWebAuthorizeActivity extends Activity {
    public static final String EXTRA_ENTRY = "tiktok_entry";

    /** The page's client. */
    public class a extends WebViewClient {
    }

    protected WebView mContentWebView;

    /** The path of the sign-in page. */
    public String c() {
        return "/platform/oauth/connect/";
    }

    /** Sets the page's client. */
    public void f() {
        mContentWebView.setWebViewClient(new a());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentWebView = new WebView(this);
        setContentView(mContentWebView);
        f();
        mContentWebView.loadUrl(TTNetInit.getBaseUrl() + c());
    }

    @Override
    public void onBackPressed() {
        String entry = getIntent().getStringExtra(EXTRA_ENTRY);
        if (entry != null) {
            startActivity(new Intent().setClassName(this, entry).putExtra("tiktok_error_code", -2));
        }
        finish();
    }
}
