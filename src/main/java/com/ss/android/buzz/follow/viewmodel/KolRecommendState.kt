package com.ss.android.buzz.follow.viewmodel

import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendData

/**
 * Holds the loaded recommendation items together with a flag saying whether more are available.
 */
class KolRecommendState(
    val data: List<KolRecommendData>,
    val hasMore: Boolean
) {
    /** Whether the list is to be redrawn whole rather than updated item by item. */
    var forceRefresh: Boolean = false
        private set

    val items: List<KolRecommendData> get() = data

    constructor(data: List<KolRecommendData>, forceRefresh: Boolean, hasMore: Boolean = false) : this(data, hasMore) {
        this.forceRefresh = forceRefresh
    }
}
