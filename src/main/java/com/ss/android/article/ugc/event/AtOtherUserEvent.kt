/*
 * Describes the "at_other_user" analytics event, each constructor value serialized under its
 * SerializedName key. The repost level, root article class and root group id may be omitted and
 * default to null. current_page defaults to "publish_page".
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class AtOtherUserEvent(
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("at_type")
    val atType: String,
    @SerializedName("repost_level")
    val repostLevel: String? = null,
    @SerializedName("root_article_class")
    val rootArticleClass: String? = null,
    @SerializedName("root_gid")
    val rootGid: String? = null,
    @SerializedName("current_page")
    val currentPage:String = "publish_page",
) : AsyncEvent() {

    override fun getEventName() = "at_other_user"
}
