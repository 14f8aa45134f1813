/*
 * Recommendation list item carrying an int count. The constructor sets it, getCount reads it, and
 * the field stays publicly writable.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolRecommendCount extends KolRecommendData {

    public int count;

    public final int getCount() {
        return count;
    }

    public KolRecommendCount(int count) {
        this.count = count;
    }
}
