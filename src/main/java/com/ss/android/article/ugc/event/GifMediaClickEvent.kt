/*
 * Reports a click on GIF media, with a string position under "position".
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class GifMediaClickEvent(
        @SerializedName("position")
        val position: String
): AsyncEvent() {
    override fun getEventName() = "gif_media_click"
}
