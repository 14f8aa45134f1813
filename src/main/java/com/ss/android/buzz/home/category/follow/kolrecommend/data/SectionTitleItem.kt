/*
 * KolRecommendData entry holding only a fixed section title string.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

class SectionTitleItem(val title: String) : KolRecommendData()
