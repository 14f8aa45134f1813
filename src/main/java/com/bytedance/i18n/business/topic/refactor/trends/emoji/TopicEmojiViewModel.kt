/*
 * Holds one topic's emoji panel and publishes it to the UI as Resource values on LiveData.
 * loadPanel shows any cached panel at once and then fetches. refreshPanel shows loading first and
 * always replaces the result. Both drop emojis without an id before caching into panel, and
 * updateEmoji later swaps that cached list.
 */
package com.bytedance.i18n.business.topic.refactor.trends.emoji

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.business.topic.refactor.trends.utils.TopicEmojiUtils
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TopicEmojiViewModel constructor(
    private val topicId: Long
) : ViewModel() {

    private val repository = TopicEmojiRepository()
    private val resultLiveData = MutableLiveData<Resource<EmojiPanelResponse>>()
    val panelLiveData: LiveData<Resource<EmojiPanelResponse>>
        get() = resultLiveData

    /**
     * Last successful panel with id-less emojis removed. It stays null until the first good fetch.
     */
    var panel: EmojiPanelResponse? = null

    /**
     * Emits the cached panel as success, or loading if there is none, before fetching, so the UI
     * has something to show straight away.
     */
    fun loadPanel() {
        val present: Resource<EmojiPanelResponse> = panel?.let {
            Resource.success(it)
        } ?: Resource.loading(null)

        resultLiveData.setValue(present)
        viewModelScope.launch(ThreadPools.main()) {
            val data = repository.fetchPanel(topicId)
            when {
                // True for a null reply, null emojis or an empty list. For emojis = [], isEmpty()
                // is true. For null emojis the safe call gives null. Both differ from false.
                data?.emojis == null || data.emojis?.isEmpty() != false -> {
                    // An empty reply keeps the panel that is already shown
                    if (panel?.emojis?.isEmpty() == false) {
                        return@launch
                    }
                    // With no cached emojis, the UI gets an error carrying no data.
                    resultLiveData.setValue(Resource.error(Exception(""), null))
                }
                else -> {
                    data.emojis = data.emojis?.filter {
                        it.id != null
                    }
                    panel = data
                    resultLiveData.setValue(Resource.success(data))
                }
            }

        }
    }

    /**
     * Unlike loadPanel, a failed fetch here replaces what is shown with an error, though panel
     * keeps its last value.
     */
    fun refreshPanel() {
        viewModelScope.launch(ThreadPools.main()) {
            resultLiveData.setValue(Resource.loading(null))
            val data = repository.fetchPanel(topicId)
            val present: Resource<EmojiPanelResponse> = when {
                data?.emojis == null ||
                     data.emojis?.isEmpty() != false ->
                    Resource.error(Exception(""), null)
                else -> {
                    data.emojis = data.emojis?.filter {
                        it.id != null
                    }
                    panel = data
                    Resource.success(data)
                }
            }
            resultLiveData.setValue(present)
        }
    }

    /**
     * Hops to the computation pool, and the repository then moves to IO. It uses the topicId
     * argument, not the one this view model was built with, and returns false on any failure.
     */
    suspend fun submitEmojiAction(topicId: Long, emojiId: Int): Boolean = withContext(ThreadPools.computation()) {
        repository.postEmojiAction(topicId, emojiId)
    }

    /**
     * Replaces the cached list with TopicEmojiUtils' result. Nothing is posted to LiveData here.
     */
    fun updateEmoji(emoji: TopicEmoji) {
        panel?.emojis = TopicEmojiUtils.updateEmojiInList(panel?.emojis, emoji)
    }
}
