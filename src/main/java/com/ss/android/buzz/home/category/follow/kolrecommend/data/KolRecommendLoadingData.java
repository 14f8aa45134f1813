/*
 * KolRecommendData subtype with no fields, identified only by its type. INSTANCE offers a shared
 * object to reuse.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolRecommendLoadingData extends KolRecommendData {
    public static final KolRecommendLoadingData INSTANCE = new KolRecommendLoadingData();

    public KolRecommendLoadingData() {
    }
}
