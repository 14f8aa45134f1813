package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.LiveData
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

    /** Whether the list of recommended hashtags shows. */
    val controlRvVisibility: MutableLiveData<Boolean>

    /** The text of the post, and whether another hashtag still fits in it. */
    val contentLiveData: LiveData<String>
    val canInputHashtagLiveData: LiveData<Boolean>

    /** Puts a tapped hashtag at the end of the post's text, as a topic of the post. */
    fun insertHashtag(hashtag: HashtagBean)
}
