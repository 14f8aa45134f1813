/*
 * Wraps a platform WebView for the reward pages, turning on JavaScript and DOM storage when it is
 * built and holding the sizes and activity that callers hand in. The screen size is only recorded,
 * while the viewport size is also applied as the view's minimum width and height.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * The reward pages' web view: scripts and storage on, sized to the screen it is shown on.
 */
public class LuckyCatWebView extends WebView {
    public int screenWidth;
    public int screenHeight;
    public int viewportWidth;
    public int viewportHeight;
    /**
     * Weak, so the view does not keep the activity alive; it is null until attachActivity, and
     * get() returns null once the activity has been collected.
     */
    public WeakReference<Activity> activityRef;

    public LuckyCatWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setViewportSize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
        // For example, setViewportSize(1080, 1920) keeps both numbers and lets layout give the
        // view no less than 1080 by 1920 pixels.
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    public void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
