/*
 * KolRecommendData subtype with no fields, identified only by its type. INSTANCE offers a shared
 * object.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolRecommendEmptyData extends KolRecommendData {
    public static final KolRecommendEmptyData INSTANCE = new KolRecommendEmptyData();

    public KolRecommendEmptyData() {
    }
}
