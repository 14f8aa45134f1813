/*
 * KolRecommendData subtype with no fields. Unlike the neighbouring marker types, it has no shared
 * INSTANCE.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public final class KolRecommendHeadData extends KolRecommendData {
}
