/*
 * Defines the go_detail analytics event that the media viewer sends when the user opens the detail
 * page. Each constructor property is a payload field whose Gson SerializedName gives its key:
 * impression, group, media and item ids, article and category labels, the picture count and
 * viewer_from. The last seven properties are nullable and hold the root and source article values
 * and the repost level. The class only carries data and names the event. Building and sending it
 * is left to AsyncEvent and its callers.
 */
package com.ss.android.buzz.mediaviewer

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

// 大图进入详情事件
class MediaViewerGoDetailEvent(@SerializedName(value = "impr_id") val imprId: Long,
                               @SerializedName(value = "group_id") val groupId: Long,
                               @SerializedName(value = "media_id") val mediaId: Long,
                               @SerializedName(value = "item_id") val itemId: Long,
                               @SerializedName(value = "topic_id") val topicId: String,
                               @SerializedName(value = "article_class") val articleClass: String,
                               @SerializedName(value = "category_name") val categoryName: String,
                               @SerializedName(value = "detail_type") val detailType: String,
                               @SerializedName(value = "enter_from") val enterFrom: String,
                               @SerializedName(value = "pic_cnt") val picCnt: Int,
                               @SerializedName(value = "media_name") val mediaName: String,
                               @SerializedName(value = "media_type") val mediaType: String,
                               @SerializedName(value = "media_category_1") val mediaCategory1: String,
                               @SerializedName(value = "media_category_2") val mediaCategory2: String,
                               @SerializedName(value = "view_tab") val viewTab: String,
                               @SerializedName(value = "viewer_from") val viewerFrom: String,
                               @SerializedName(value = "root_gid") val rootGid: Long?,
                               @SerializedName(value = "root_article_class") val rootArticleClass: String?,
                               @SerializedName(value = "repost_level") val repostLevel: Int?,
                               @SerializedName(value = "from_article_class") val fromArticleClass: String?,
                               @SerializedName(value = "from_gid") val fromGid: Long?,
                               @SerializedName(value = "root_i18n_article_class") val rootI18nArticleClass: String?,
                               @SerializedName(value = "i18n_article_class") val i18nArticleClass: String?) : AsyncEvent() {
    // The event is reported under this fixed name. MediaViewerStayPageEvent repeats the same
    // fields up to viewer_from, adds slide_cnt, pic_viewed and duration, and uses the name
    // stay_page.
    override fun getEventName(): String {
        return "go_detail"
    }
}
