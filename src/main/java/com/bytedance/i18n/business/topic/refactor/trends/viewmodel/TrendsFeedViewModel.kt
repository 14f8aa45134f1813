/*
 * Starts a background fetch of one topic group through a repository owned by this view model. The
 * coroutine runs on the shared background dispatcher and, being in viewModelScope, is cancelled
 * when the view model is cleared.
 */
package com.bytedance.i18n.business.topic.refactor.trends.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.topic.refactor.trends.feed.TrendsFeedRepository
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class TrendsFeedViewModel : ViewModel() {

    private val repository = TrendsFeedRepository()

    @Suppress("EXPERIMENTAL_API_USAGE")
    fun loadTopicGroup(topicId: Long, groupId: Long) {
        viewModelScope.launch(
            context = ThreadPools.backgroundDispatcher()
        ) {
            repository.fetchTopicGroup(topicId, groupId = groupId)
        }
    }
}
