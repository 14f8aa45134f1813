package com.bytedance.i18n.search.model

/**
 * The guessed words block of the search home, null data when there are none; logId is the log id
 * of the response that brought them ("" for cached words).
 */
class GuessSearchResult(
    val data: GuessWordsData?,
    val logId: String = "",
    val pageId: Long? = null
) : GuessSearchResponse
