package com.bytedance.ug.sdk.luckycat.common;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Applies a page's status bar config: full screen, bar colour and dark or light text.
 */
public class StatusBarHelper {

    /** The config that LuckyCatBrowserActivity builds; colours are resource ids. */
    public static class Companion {
        public boolean fullScreen;
        public int statusBarColor;
        public Boolean darkText;

        public Companion setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Companion setStatusBarColor(int colorRes) {
            this.statusBarColor = colorRes;
            return this;
        }

        public Companion setDarkText(boolean darkText) {
            this.darkText = darkText;
            return this;
        }
    }

    public final Activity activity;
    public final Companion config;

    public StatusBarHelper(Activity activity, Companion config) {
        this.activity = activity;
        this.config = config;
    }

    /** Runs before setContentView: the full screen flag must be set on the window first. */
    public void init() {
        if (config.fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Runs once the content is set, when the decor view exists. */
    public void onContentChanged() {
        if (config.statusBarColor != 0) {
            setStatusBarColor(activity, activity.getResources().getColor(config.statusBarColor));
        }
        if (config.darkText != null) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(config.darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
