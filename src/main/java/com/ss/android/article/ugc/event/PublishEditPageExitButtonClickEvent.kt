/*
 * Logs a tap on the edit page's exit button as an async event; is_edit is sent as an Int rather
 * than a Boolean, and only click_by may be null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishEditPageExitButtonClickEvent constructor(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("click_by") val clickBy: String?,
    @SerializedName("is_edit") val isEdit: Int
) : AsyncEvent() {

    override fun getEventName(): String = "publish_edit_page_exit_button_click"
}
