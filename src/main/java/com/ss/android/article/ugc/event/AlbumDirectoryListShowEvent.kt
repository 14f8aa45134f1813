/*
 * Reports that the album directory list was shown, with the publish type, an integer visibility
 * and what triggered it under "click_by".
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class AlbumDirectoryListShowEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("visibility")
    val visibility: Int,
    @SerializedName("click_by")
    val clickBy: String
) : AsyncEvent() {
    override fun getEventName() = "rd_publish_album_directory_list_show"
}
