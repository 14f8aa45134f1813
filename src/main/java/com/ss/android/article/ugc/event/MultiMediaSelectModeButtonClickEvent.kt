/*
 * Reports a click on the multi media select mode button. The property is named ugcType but is
 * serialized as "publish_type", and it defaults to null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MultiMediaSelectModeButtonClickEvent(
        @SerializedName("publish_type")
        val ugcType: String? = null
) : AsyncEvent() {
    override fun getEventName() = "multi_media_select_mode_button_click"
}
