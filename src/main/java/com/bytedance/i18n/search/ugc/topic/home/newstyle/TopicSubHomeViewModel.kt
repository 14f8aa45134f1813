/*
 * Loads one tab's topics page by page for the base search view model. fetchResult returns a seeded
 * result once when there is one; otherwise it asks the repository for pageSize topics from the
 * current offset, with the tab key and session id. convertData stores the returned offset and
 * session id for the next request and keeps only topics that can be shown. refresh clears that
 * paging state to start again.
 */
package com.bytedance.i18n.search.ugc.topic.home.newstyle

import com.bytedance.i18n.search.model.SearchBaseModel
import com.bytedance.i18n.search.ugc.base.UgcSearchBaseViewModel
import com.bytedance.i18n.search.ugc.topic.TopicRepository
import com.bytedance.i18n.search.ugc.topic.model.TopicSearchResult

class TopicSubHomeViewModel : UgcSearchBaseViewModel() {
    /**
     * Must be assigned before the first fetch, because the repository call reads it.
     */
    lateinit var tabKey: String
    /**
     * Null until the first response carries a session id. It is then reused for later pages until
     * refresh clears it.
     */
    private var _sessionId: Long? = null
    private var _offset: Long = 0L
    var cachedResult: TopicSearchResult? = null
    private val topicRepository = TopicRepository()
    val pageSize: Int = 30

    override fun getOffset(): Long {
        return _offset
    }

    override fun fetchResult(): SearchBaseModel {
        return getOrLoadResult()
    }

    fun refresh() {
        _offset = 0L
        _sessionId = null
        loadData(true)
    }

    /**
     * Returns the cached result once if present, otherwise loads the next page.
     */
    fun getOrLoadResult(): TopicSearchResult {
        val result = cachedResult
            ?: topicRepository.fetchSuggestTopicPanel(getOffset(), pageSize, tabKey, _sessionId)
        // Cleared so the seeded result is used only once; later pages always come from the
        // repository.
        cachedResult = null
        return result
    }

    fun setOffset(offset: Long) {
        _offset = offset
    }

    override fun convertData(result: SearchBaseModel, isRefresh: Boolean): List<Any> {
        return buildTopicList(result as TopicSearchResult, isRefresh)
    }

    fun buildTopicList(result: TopicSearchResult, isRefresh: Boolean): List<Any> {
        val list = ArrayList<Any>()
        val offset = result.offset
        // The offset and session id are only overwritten when the response includes them, so a
        // response without an offset leaves the next request at the same offset.
        if (offset != null) {
            setOffset(offset)
        }
        val sessionId = result.sessionId
        if (sessionId != null) {
            _sessionId = sessionId
        }
        val topicList = result.topicList
        if (topicList != null) {
            for (topic in topicList) {
                // Only topics with a valid id and a name are shown
                if (topic.id != 0L && topic.name.isNotEmpty()) {
                    list.add(topic)
                }
            }
        }
        return list
    }
}
