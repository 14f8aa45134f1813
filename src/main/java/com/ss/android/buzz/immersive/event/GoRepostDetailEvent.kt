package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * groupId has no default and must always be passed. articleClass falls back to "repost".
 */
class GoRepostDetailEvent(
        @SerializedName("article_class") var articleClass: String = "repost",
        @SerializedName("group_id") var groupId: Long,
        @SerializedName("enter_from") var enterFrom: String? = "",
        @SerializedName("category_name") var categoryName: String? = "",
        @SerializedName("impr_id") var imprId: Long? = 0,
        @SerializedName("click_by") var clickBy: String? = "") : AsyncEvent() {

    override fun getTagName(): String = "go_repost_detail"
}
