/*
 * KolRecommendData subtype with no fields, told apart from the others only by its type. INSTANCE
 * offers a shared object.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolRecommendCollapseData extends KolRecommendData {
    public static final KolRecommendCollapseData INSTANCE = new KolRecommendCollapseData();

    public KolRecommendCollapseData() {
    }
}
