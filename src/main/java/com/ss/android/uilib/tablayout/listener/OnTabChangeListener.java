package com.ss.android.uilib.tablayout.listener;

/**
 * state is a raw int; no state constants are defined here.
 */
public interface OnTabChangeListener {
    
    /**
     * 滑动状态变化
     *
     * @param state 滑动状态
     */
    void onPageScrollStateChanged(int state);

    /**
     * 选择状态
     *
     * @param position 选择的位置
     */
    void onPageSelected(int position);
}
