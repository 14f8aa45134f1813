package com.ss.android.buzz.follow.viewmodel

import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendData

/**
 * Holds the loaded recommendation items together with a flag saying whether more are available.
 */
class KolRecommendState(
    val data: List<KolRecommendData>,
    val hasMore: Boolean
)
