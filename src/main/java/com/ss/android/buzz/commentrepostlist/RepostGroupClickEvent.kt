/*
 * Builds the analytics record for a click on a repost group, as an AsyncEvent that Gson writes
 * under its SerializedName keys. Unlike the like records, it adds media and host_article_class
 * details and drops the follow, login, like_by, position and topic keys.
 */
package com.ss.android.buzz.commentrepostlist

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * All fifteen arguments are required. The ids are Long, and every other field is a string.
 */
class RepostGroupClickEvent(
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("article_class") val articleClass: String,
    @SerializedName("enter_from") val enterFrom: String,
    @SerializedName("impr_id") val imprId: Long,
    @SerializedName("group_id") val groupId: Long,
    @SerializedName("media_id") val mediaId: Long,
    @SerializedName("media_category_1") val mediaCategory1: String,
    @SerializedName("media_category_2") val mediaCategory2: String,
    @SerializedName("media_name") val mediaName: String,
    @SerializedName("media_type") val mediaType: String,
    @SerializedName("host_article_class") val hostArticleClass: String,
    @SerializedName("host_impr_id") val hostImprId: Long,
    @SerializedName("host_gid") val hostGid: Long,
    @SerializedName("repost_type") val repostType: String,
    @SerializedName("comment_id") val commentId: Long
) : AsyncEvent() {
    /**
     * This name identifies the record.
     */
    override fun getEventName(): String = "repost_group_click"
}
