/*
 * Reports event publish_music_item_show for a music item, with its ID and position plus a nullable
 * impression ID and music type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishMusicItemShowEvent(
    @SerializedName("music_id")
    val songIs: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("impr_id")
    val imprId: String?,
    @SerializedName("music_type")
    val musicType: String?
) : AsyncEvent() {
    override fun eventName(): String = "publish_music_item_show"

}
