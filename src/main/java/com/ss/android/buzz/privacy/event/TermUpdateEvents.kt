package com.ss.android.buzz.privacy.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The notice of updated terms showed, on the given page. */
class TermUpdateShowEvent(@SerializedName("position") val position: String) : AsyncEvent() {
    override fun getTagName(): String = "term_update_popup_show"
}

/** A button of the notice of updated terms was tapped: "agree" or "check_details". */
class TermUpdateEvent(
    @SerializedName("action") val action: String,
    @SerializedName("position") val position: String
) : AsyncEvent() {
    override fun getTagName(): String = "term_update_popup_click"
}

/** A link in the text of the notice of updated terms was tapped. */
class TermUpdateClickEvent(@SerializedName("position") val position: String) : AsyncEvent() {
    override fun getTagName(): String = "term_update_popup_link_click"
}
