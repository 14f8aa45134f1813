/*
 * Base type shared by the recommendation list items. It declares no fields or methods.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

public class KolRecommendData {
}
