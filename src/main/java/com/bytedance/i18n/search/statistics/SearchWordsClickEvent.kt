/*
 * Records a click on a suggested search word. All eight values come in through the constructor,
 * each nullable with a null default, and Gson writes them under the snake_case keys.
 */
package com.bytedance.i18n.search.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * It takes no EventParamHelper, so every value the event sends must be passed in here.
 */
class SearchWordsClickEvent(
    @SerializedName("words_source")
    val wordsSource: String? = null,
    @SerializedName("words_position")
    val wordsPosition: Int? = null,
    @SerializedName("group_id")
    val groupId: String? = null,
    @SerializedName("impr_id")
    val imprId: String? = null,
    @SerializedName("words_content")
    val wordsContent: String? = null,
    @SerializedName("word_id")
    val wordId: String? = null,
    @SerializedName("search_position")
    val searchPosition: String? = null,
    @SerializedName("sug_kind")
    val sugKind: String? = null
) : AsyncEvent() {

    override fun getEventName(): String = "search_words_click"
}
