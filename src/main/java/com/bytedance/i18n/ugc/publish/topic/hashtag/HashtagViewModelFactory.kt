package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner

interface HashtagViewModelFactory {
    fun createViewModel(owner: ViewModelStoreOwner): HashtagViewModelContract

    /**
     * Fallback factory that ignores the owner, so every call returns a new, unshared view model
     * whose LiveData start with no value.
     */
    class DefaultFactory : HashtagViewModelFactory {
        override fun createViewModel(owner: ViewModelStoreOwner): HashtagViewModelContract {
            return HashtagViewModel()
        }

        class HashtagViewModel : HashtagViewModelContract {
            override val enabledLiveData = MutableLiveData<Boolean>()
            override var selectedTopicLiveData = MutableLiveData<String>()
            override var keywordLiveData = MutableLiveData<String>()
            override val topicMapLiveData = MutableLiveData<Map<Long, String>>()
        }
    }
}
