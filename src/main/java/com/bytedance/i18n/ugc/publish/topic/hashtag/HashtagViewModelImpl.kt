package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The hashtag state kept by the owner's ViewModelStore, so the pages of one owner share it.
 */
class HashtagViewModelImpl : ViewModel(), HashtagViewModelContract {
    override val enabledLiveData = MutableLiveData<Boolean>()
    override var selectedTopicLiveData = MutableLiveData<String>()
    override var keywordLiveData = MutableLiveData<String>()
    override val topicMapLiveData = MutableLiveData<Map<Long, String>>()
}
