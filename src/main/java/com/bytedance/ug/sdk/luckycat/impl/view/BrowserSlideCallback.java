package com.bytedance.ug.sdk.luckycat.impl.view;

import android.view.View;

import com.ss.android.widget.slider.SlideHelper;

/**
 * Lets the reward page slide away only while its content is not scrolled sideways.
 */
public class BrowserSlideCallback implements SlideHelper.CanSlideCallback {
    @Override
    public boolean canSlide(SlideHelper slider, View contentView) {
        return !contentView.canScrollHorizontally(-1);
    }
}
