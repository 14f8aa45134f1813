package com.ss.android.application.app.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.i18n.browser.OpenWebParams;

import world.social.group.video.share.R;

/**
 * The browser page: a title bar over a WebView that loads the address which BrowserLauncher puts
 * in the "open_params" extra. The subclasses adjust the title bar for their source.
 */
public class BrowserActivity extends AppCompatActivity {

    public CharSequence titleText;
    public View topBar;
    public WebView webView;
    public OpenWebParams openParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_activity);
        topBar = findViewById(R.id.title_bar);
        webView = findViewById(R.id.browser_webview);
        Intent intent = getIntent();
        openParams = intent != null ? (OpenWebParams) intent.getParcelableExtra("open_params") : null;
        if (openParams == null && intent != null && intent.getData() != null) {
            // The route "//buzz/browser_activity" gives the address as the data, the options as extras.
            openParams = new OpenWebParams(intent.getData().toString());
            openParams.applyBundleParams(intent.getExtras());
        }
        if (openParams != null) {
            titleText = openParams.getTitle();
            ((TextView) findViewById(R.id.title)).setText(titleText);
        }
        applyFromSource();
        if (openParams != null) {
            webView.loadUrl(openParams.getUrl());
        }
    }

    /** A page's video goes full screen: the title bar and the status bar make way. */
    public void onEnterFullscreen() {
        topBar.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void onExitFullscreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        topBar.setVisibility(View.VISIBLE);
        applyFromSource();
    }

    /**
     * Hides the title bar when the page was opened with hideTitleBar.
     */
    public void applyFromSource() {
        if (openParams != null && openParams.getHideTitleBar()) {
            topBar.setVisibility(View.GONE);
        }
    }
}
