/*
 * Analytics event for showing the block keywords page. Position is sent as enter_from, and both
 * fields default to empty strings.
 */
package com.ss.android.buzz.comment.blockwords.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class BlockKeywordsPageShowEvent(
    @SerializedName("group_id")
    val groupId: String = "",
    @SerializedName("enter_from")
    val position: String = ""
) : AsyncEvent() {
    override fun getEventName() = "block_keywords_page_show"
}
