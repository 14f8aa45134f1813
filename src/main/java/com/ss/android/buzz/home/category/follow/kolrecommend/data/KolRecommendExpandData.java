/*
 * KolRecommendData subtype with no fields, identified only by its type. INSTANCE offers a shared
 * object.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolRecommendExpandData extends KolRecommendData {
    public static final KolRecommendExpandData INSTANCE = new KolRecommendExpandData();

    public KolRecommendExpandData() {
    }
}
