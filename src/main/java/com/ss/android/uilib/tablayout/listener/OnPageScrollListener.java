/*
 * Callback that receives a page position and its scroll offset while the pages move.
 */
package com.ss.android.uilib.tablayout.listener;

/**
 * 页面滑动监听接口
 */
public interface OnPageScrollListener {
    void onPageScrolled(int position, float positionOffset);
}
