package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo

/**
 * The hashtag state kept by the owner's ViewModelStore, so the pages of one owner share it.
 */
class HashtagViewModelImpl : ViewModel(), HashtagViewModelContract {
    override val enabledLiveData = MutableLiveData<Boolean>()
    override var selectedTopicLiveData = MutableLiveData<String>()
    override var keywordLiveData = MutableLiveData<String>()
    override val topicMapLiveData = MutableLiveData<Map<Long, String>>()
    override val controlRvVisibility = MutableLiveData<Boolean>()
    override val contentLiveData = MediatorLiveData<String>()
    override val canInputHashtagLiveData = MediatorLiveData<Boolean>()

    /** The text of the owner's publish page, which the factory hands in once. */
    private var titleInfo: MutableLiveData<PublishTitleInfo>? = null

    fun bindTitle(info: MutableLiveData<PublishTitleInfo>) {
        if (titleInfo != null) return
        titleInfo = info
        contentLiveData.addSource(info) { contentLiveData.value = it.title }
        canInputHashtagLiveData.addSource(info) { canInputHashtagLiveData.value = it.textLength < it.maxLength }
    }

    /** Adds the hashtag's topic to the text of the page, and keeps which recommendation gave it. */
    override fun insertHashtag(hashtag: HashtagBean) {
        val source = titleInfo ?: return
        val info = source.value ?: PublishTitleInfo("", emptyList(), 0, PublishTitleInfo.MAX_TITLE_LENGTH)
        info.addTopic(hashtag.buzzTopic, false, false, 0)
        // Setting the same instance again tells the page's sections of the change made in place.
        source.value = info
        selectedTopicLiveData.value = hashtag.hashtag
        topicMapLiveData.value = topicMapLiveData.value.orEmpty() + (hashtag.id to hashtag.recommendId)
    }
}
