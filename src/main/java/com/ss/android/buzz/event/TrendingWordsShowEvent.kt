/*
 * Logs one trending search word as shown, along with its impression id, group id, source, position
 * among the returned words, text and display position.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Only wordsSource and searchPosition must be non-null, while the other four may be null. No
 * parameter has a default, so every argument must be passed.
 */
class TrendingWordsShowEvent(
    /**为下次请求服务，搜索推荐词是由服务器端统一下发，为了让服务器端更好地为用户提供更好的搜索提供词服务*/
    @SerializedName("impr_id")
    val imprId: String?,
    /**搜索频道内的某一个feed*/
    @SerializedName("group_id")
    val groupId: String?,
    /**请求内容的来源: get_trending_words_succeed
     * backup_trending_words_succeed
     * local_trending_words_succeed
     * get_trending_words_failed
     * backup_trending_words_failed
     * local_trending_words_failed*/
    @SerializedName("words_source")
    val wordsSource: String,
    /**当前Trending words处于后端返回的第几个词*/
    @SerializedName("words_position")
    val wordsPosition: Int?,
    /**搜索推荐词内容*/
    @SerializedName("words_content")
    val wordsContent: String?,
    /**内容显示的具体位置
     * home_search_box (首页顶部搜索框)
     * search_result_page(搜索结果页面)
     * trending_video
     * compose_image */
    @SerializedName("search_position")
    val searchPosition: String
) : AsyncEvent() {
    override fun getEventName() = "trending_words_show"

    /**
     * An empty companion, kept as a receiver for extension functions.
     */
    companion object
}
