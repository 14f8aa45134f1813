package com.bytedance.i18n.search.model

/**
 * One suggestion request of the search box: the typed keyword and tab, the ids of the search
 * session, the song and effects of the post being made (0 and "" for none), and the id of the
 * previous suggestion request.
 */
class SearchParams(
    val keyword: String,
    val searchTab: String,
    val traceId: String,
    val sugSearchFrom: String,
    val songId: Long,
    val effectList: String,
    val pageId: String,
    val pageType: String,
    val sugSearchId: String
)
