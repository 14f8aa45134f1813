/*
 * Defines how the hashtag section gets its view model; the default ignores the owner and returns a
 * fresh LiveData-backed model on every call.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner

interface HashtagViewModelFactory {
    fun createViewModel(owner: ViewModelStoreOwner): HashtagViewModelContract

    class DefaultFactory : HashtagViewModelFactory {
        override fun createViewModel(owner: ViewModelStoreOwner): HashtagViewModelContract {
            // Not stored in the owner's ViewModelStore, so every call returns a separate, unshared
            // model.
            return HashtagViewModel()
        }

        class HashtagViewModel : HashtagViewModelContract {
            override val enabledLiveData = MutableLiveData<Boolean>()
            override var selectedTopicLiveData = MutableLiveData<String>()
            override var keywordLiveData = MutableLiveData<String>()
            override val topicMapLiveData = MutableLiveData<Map<Long, String>>()
            override val controlRvVisibility = MutableLiveData<Boolean>()
            override val contentLiveData = MutableLiveData<String>()
            override val canInputHashtagLiveData = MutableLiveData<Boolean>()

            /** With no page text to write to, only the choice is kept. */
            override fun insertHashtag(hashtag: HashtagBean) {
                selectedTopicLiveData.value = hashtag.hashtag
                // Adds id to recommendId in a new map, starting from an empty map when no value
                // exists yet; a repeated id replaces its earlier recommendId.
                topicMapLiveData.value = topicMapLiveData.value.orEmpty() + (hashtag.id to hashtag.recommendId)
            }
        }
    }
}
