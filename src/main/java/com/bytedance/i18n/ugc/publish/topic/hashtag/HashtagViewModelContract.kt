package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.MutableLiveData

/**
 * The state of the hashtag section: whether it is enabled, the chosen topic, the typed keyword
 * and the topics by id.
 */
interface HashtagViewModelContract {
    val enabledLiveData: MutableLiveData<Boolean>
    var selectedTopicLiveData: MutableLiveData<String>
    var keywordLiveData: MutableLiveData<String>
    val topicMapLiveData: MutableLiveData<Map<Long, String>>
}
