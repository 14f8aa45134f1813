/*
 * Pager whose canScroll always answers false, whatever view, offset or touch point it is asked
 * about; both constructors only forward to SSViewPager.
 */
package com.ss.android.uilib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ImageViewTouchViewPager extends SSViewPager {
    public ImageViewTouchViewPager(Context context) {
        super(context);
    }

    public ImageViewTouchViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return false;
    }
}
