package com.ss.android.buzz.home.category.follow.kolrecommend.data

/**
 * 一条自定义的分类信息
 *
 * */
class TitleDescriptionItem(
    val title: String,
    val description: String
) : KolRecommendData()
