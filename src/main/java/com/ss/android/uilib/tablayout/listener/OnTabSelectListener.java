package com.ss.android.uilib.tablayout.listener;

/**
 * Receives the index of the tab that was selected, or tapped again while selected.
 */
public interface OnTabSelectListener {

    /**
     * Tab选择监听
     *
     * @param position 被选中的Tab
     */
    void onTabSelect(int position);

    void onTabReselect(int position);

}
