/*
 * Supplies ViewModelProvider with a FollowViewModel built from the given RecommendState and
 * activity.
 */
package com.ss.android.buzz.follow.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.home.category.follow.kolrecommend.c.RecommendState

class KolRecommendViewModelFactory(
    private var mConfig: RecommendState,
    private val mActivity: FragmentActivity
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the cast only holds when FollowViewModel is what was asked
        // for.
        return FollowViewModel(mConfig, mActivity) as T
    }
}
