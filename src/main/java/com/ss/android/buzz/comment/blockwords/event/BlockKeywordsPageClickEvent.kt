/*
 * Analytics event for a tap on the block keywords page. Gson sends position under enter_from,
 * alongside group_id and click_button, and all three default to empty.
 */
package com.ss.android.buzz.comment.blockwords.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class BlockKeywordsPageClickEvent(
    @SerializedName("group_id")
    val groupId: String = "",
    @SerializedName("enter_from")
    val position: String = "",
    @SerializedName("click_button")
    val clickButton: String = ""
) : AsyncEvent() {
    override fun getEventName() = "block_keywords_page_click"
}
