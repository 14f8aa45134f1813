/*
 * Slide listener that, on status 5 or 8, runs the optional callback, makes the status bar
 * transparent where supported, finishes the activity unless it is already finishing, and
 * suppresses the exit transition; every other status is ignored.
 */
package com.ss.android.widget.slider.callback;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

import com.ss.android.widget.slider.SlideListener;

public class ActivityFinisher implements SlideListener {

    public final Activity activity;

    public final Runnable onFinish;

    public ActivityFinisher(Activity activity, Runnable runnable) {
        this.activity = activity;
        this.onFinish = runnable;
    }

    @Override
    public void onSlide(float fraction, int status) {
        if (status == 5 || status == 8) {
            if (onFinish != null) {
                onFinish.run();
            }
            // setStatusBarColor exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
            // Zero for both animations stops the system from animating the window again after the
            // slide already moved it.
            activity.overridePendingTransition(0, 0);
        }
    }
}
