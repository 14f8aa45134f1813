/*
 * KolRecommendData entry that holds only a fixed title string.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

class TitleItem(val title: String) : KolRecommendData()
