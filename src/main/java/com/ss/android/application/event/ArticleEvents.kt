package com.ss.android.application.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Stats event: an article was shown in a list.
 */
class ArticleImpressionEvent(
    @SerializedName("group_id") val groupId: String,
    @SerializedName("impr_id") val imprId: String,
    @SerializedName("media_id") val mediaId: String,
    @SerializedName("topic_tag") val topicTag: String?
) : AsyncEvent() {
    override fun getEventName(): String = "article_impression"
}

/**
 * Stats event: an article was clicked in a list.
 */
class ArticleClickEvent(
    @SerializedName("group_id") val groupId: String,
    @SerializedName("impr_id") val imprId: String,
    @SerializedName("media_id") val mediaId: String,
    @SerializedName("topic_tag") val topicTag: String?
) : AsyncEvent() {
    override fun getEventName(): String = "article_click"
}

/**
 * Stats event: an article was acted on at a position (such as "share") of a category's list.
 */
open class CategoryClickEvent(
    @SerializedName("group_id") val groupId: Long,
    @SerializedName("position") val position: String,
    @SerializedName("article_type") val articleType: Int,
    @SerializedName("origin_group_id") val originGroupId: Long,
    @SerializedName("category_name") val categoryName: String?,
    @SerializedName("enter_from") val enterFrom: String?
) : AsyncEvent() {
    override fun getEventName(): String = "category_click"
}

/**
 * Stats event: a button of an article was clicked; buttonType tells which.
 */
class ButtonClickEvent(
    groupId: Long,
    position: String,
    articleType: Int,
    originGroupId: Long,
    categoryName: String?,
    enterFrom: String?,
    @SerializedName("button_type") val buttonType: String
) : CategoryClickEvent(groupId, position, articleType, originGroupId, categoryName, enterFrom) {
    override fun getEventName(): String = "button_click"
}
