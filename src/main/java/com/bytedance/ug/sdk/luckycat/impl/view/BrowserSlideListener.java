/*
 * Writes each step of the reward page's slide, its fraction and status, to the debug log and does
 * nothing else.
 */
package com.bytedance.ug.sdk.luckycat.impl.view;

import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;
import com.ss.android.widget.slider.SlideListener;

/**
 * Logs the slides of the reward page.
 */
public class BrowserSlideListener implements SlideListener {
    @Override
    public void onSlide(float fraction, int status) {
        DebugLog.log("BrowserSlideListener", "slide " + fraction + " status " + status);
    }
}
