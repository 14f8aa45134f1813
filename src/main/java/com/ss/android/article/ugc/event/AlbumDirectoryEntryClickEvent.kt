/*
 * Reports a tap on the album directory entry, sending the publish type under the "publish_type"
 * key.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class AlbumDirectoryEntryClickEvent(
    @SerializedName("publish_type")
    val publishType: String
) : AsyncEvent() {
    override fun getEventName() = "rd_publish_album_directory_entry_click"
}
