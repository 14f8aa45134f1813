/*
 * Records a switch of album directory as an async event; callers must supply the four non-null
 * keys, while publish_entrance_tab and trace_id may be null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishAlbumSwitchDirectoryEvent constructor(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("directory_type") val directoryType: String,
    @SerializedName("click_by") val clickBy: String,
    @SerializedName("gallery_tab") val galleryTab: String,
    @SerializedName("publish_entrance_tab") val publishEntranceTab: String?,
    @SerializedName("trace_id") val traceId: String?
) : AsyncEvent() {

    override fun getEventName(): String = "publish_album_switch_directory"
}
