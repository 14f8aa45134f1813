package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.ss.android.article.ugc.bean.TitleRichContent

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

    /**
     * Appends "#name " after a space, as a topic that starts at the "#" and covers the trailing
     * space too; a hashtag that would pass the text's limit is not added.
     */
    override fun insertHashtag(hashtag: HashtagBean) {
        val source = titleInfo ?: return
        val info = source.value ?: PublishTitleInfo("", emptyList(), 0, Int.MAX_VALUE)
        val prefix = if (info.title.isEmpty() || info.title.endsWith(" ")) info.title else info.title + " "
        val topicText = "#${hashtag.hashtag} "
        if (prefix.length + topicText.length > info.maxLength) return
        val topic = TitleRichContent(
            name = hashtag.hashtag, richType = TitleRichContent.TYPE_TOPIC, start = prefix.length,
            end = topicText.length, topicId = hashtag.id
        )
        val text = prefix + topicText
        source.value = PublishTitleInfo(text, info.richContents + topic, text.length, info.maxLength)
        selectedTopicLiveData.value = hashtag.hashtag
        topicMapLiveData.value = topicMapLiveData.value.orEmpty() + (hashtag.id to hashtag.recommendId)
    }
}
