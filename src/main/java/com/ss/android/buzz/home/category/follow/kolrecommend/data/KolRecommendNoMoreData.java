/*
 * KolRecommendData subtype with no fields, identified only by its type. INSTANCE offers a shared
 * object.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolRecommendNoMoreData extends KolRecommendData {
    public static final KolRecommendNoMoreData INSTANCE = new KolRecommendNoMoreData();

    public KolRecommendNoMoreData() {
    }
}
