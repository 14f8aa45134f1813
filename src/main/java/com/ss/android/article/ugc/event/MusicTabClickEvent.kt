/*
 * Reports a click on a music tab, with the publish type and tab name.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MusicTabClickEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("tab_name")
    val tabName: String
) : AsyncEvent() {
    override fun getEventName() = "publish_music_tab_click"
}
