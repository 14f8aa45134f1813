package com.ss.android.buzz.home.category.follow.kolrecommend.data

/**
 * Told when a fetch of recommended people ends: whether the list of them is to be shown, and
 * whether the fetch succeeded.
 */
interface KolRecommendDataListener {
    fun onResult(showRecommend: Boolean, success: Boolean)
}
