package com.ss.android.uilib.tablayout.listener;

import android.view.View;

/**
 * Receives the tab view itself rather than its index.
 */
public interface OnTabSelectListener {

    /**
     * Tab选择监听
     *
     * @param v          被选中的Tab
     * @param reselected 是否重复选中
     */
    void onTabSelected(View v, boolean reselected);

}
