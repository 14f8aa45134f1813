/*
 * KolRecommendData subtype with no fields, identified only by its type. INSTANCE offers a shared
 * object.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolRecommendErrorData extends KolRecommendData {
    public static final KolRecommendErrorData INSTANCE = new KolRecommendErrorData();

    public KolRecommendErrorData() {
    }
}
