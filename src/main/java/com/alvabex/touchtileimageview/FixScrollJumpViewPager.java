package com.alvabex.touchtileimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the photo viewer's pages; its listener is the pager's own page change
 * listener.
 */
public class FixScrollJumpViewPager extends ViewPager {
    public FixScrollJumpViewPager(Context context) {
        super(context);
    }

    public FixScrollJumpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told of page scrolls, selections and scroll state changes. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
