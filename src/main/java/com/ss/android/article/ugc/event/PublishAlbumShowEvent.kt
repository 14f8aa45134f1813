/*
 * Describes the album screen being shown as an async statistics event: Gson writes each
 * constructor property under its serialized key, and getEventName supplies the fixed name
 * publish_album_show.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishAlbumShowEvent constructor(
    @SerializedName("gallery_tab") val galleryTab: String,
    @SerializedName("click_by") val clickBy: String,
    @SerializedName("publish_type") val publishType: String?,
    @SerializedName("publish_entrance_tab") val publishEntranceTab: String?,
    @SerializedName("trace_id") val traceId: String
) : AsyncEvent() {

    override fun getEventName(): String = "publish_album_show"
}
