package com.alvabex.touchtileimageview;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The adapter that the pagers of zoomable images take: pages are made and dropped by the
 * subclass.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
