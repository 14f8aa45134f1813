/*
 * Keeps one LiveData of FollowRecommendBundle per card group id. The LiveData is made on first use
 * by observe, setExpanded or loadRecommend. setExpanded rewrites a card's bundle with the same
 * user and model but a new expanded flag. loadRecommend fetches on the IO dispatcher and posts a
 * result only when it has recommendations, posting it as expanded. Entries stay in the map for as
 * long as the view model lives.
 */
package com.ss.android.buzz.section.head

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.home.recommend.RecommendFollowService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.followrecommend.FollowRecommendBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The users recommended to follow under each card of a page, keyed by the card's group id, and
 * whether each card shows them.
 */
class RecommendViewModel : ViewModel() {
    /**
     * Keyed by group id. No code here removes an entry, and removeObserver leaves the LiveData in
     * place.
     */
    private val bundles = HashMap<Long, MutableLiveData<FollowRecommendBundle>>()

    private fun liveData(groupId: Long) = bundles.getOrPut(groupId) { MutableLiveData() }

    /**
     * Reads without creating an entry. It returns null both for an unknown group and for a
     * LiveData that has no value yet.
     */
    fun getRecommendBundle(groupId: Long): FollowRecommendBundle? = bundles[groupId]?.value

    fun observe(groupId: Long, owner: LifecycleOwner, observer: Observer<FollowRecommendBundle>) {
        liveData(groupId).observe(owner, observer)
    }

    fun removeObserver(groupId: Long, observer: Observer<FollowRecommendBundle>) {
        // Does nothing for a group that was never created, whereas observe creates one.
        bundles[groupId]?.removeObserver(observer)
    }

    fun setExpanded(expanded: Boolean, groupId: Long) {
        val bundle = getRecommendBundle(groupId)
        // With no bundle yet the new one has userId 0 and a null model. For example,
        // setExpanded(false, 7) on a new group posts (0, null, false).
        liveData(groupId).value = FollowRecommendBundle(bundle?.userId ?: 0L, bundle?.recommendModel, expanded)
    }

    /** Fetches the users recommended after [userId] and shows them under the card of [groupId]. */
    fun loadRecommend(groupId: Long, authorId: Long, userId: Long, params: Map<String, Any>) {
        // viewModelScope is cancelled when the view model is cleared, so a fetch that finishes
        // after that posts nothing.
        viewModelScope.launch {
            val model: RecommendFollowModel? = withContext(Dispatchers.IO) {
                try {
                    // Any Exception from the lookup or the fetch becomes null, which leaves the
                    // card's current bundle untouched.
                    ClassRegistry.require(RecommendFollowService::class.java, 489, 2).fetchRecommendFollow(params)
                } catch (e: Exception) {
                    null
                }
            }
            // A null model, or one with a null or empty list, posts nothing and the card keeps its
            // previous bundle.
            if (model != null && !model.followRecommendsList.isNullOrEmpty()) {
                model.groupId = groupId
                model.mediaId = authorId
                // This runs back on viewModelScope's main dispatcher, so setting the value
                // directly is allowed.
                liveData(groupId).value = FollowRecommendBundle(userId, model, true)
            }
        }
    }
}
