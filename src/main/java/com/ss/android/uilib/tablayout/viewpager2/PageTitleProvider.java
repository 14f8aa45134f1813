/*
 * Supplies the title text for the page at a given position.
 */
package com.ss.android.uilib.tablayout.viewpager2;

public interface PageTitleProvider {
    /**
     * 返回指定位置的标题
     */
    CharSequence getPageTitle(int position);
}
