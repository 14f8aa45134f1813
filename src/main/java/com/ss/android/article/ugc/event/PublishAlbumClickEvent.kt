/*
 * Defines the publish_album_click event as an AsyncEvent. publishType, publishEntranceTab,
 * clickFrom and isForceChoosePhoto default to null, while traceId, enterPage and clickBy are
 * required, so a caller that skips the leading defaults must pass the rest by name.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishAlbumClickEvent(
    @SerializedName("publish_type")
    val publishType: String? = null,

    @SerializedName("publish_entrance_tab")
    val publishEntranceTab: String? = null,

    @SerializedName("trace_id")
    val traceId: String,

    @SerializedName("enter_page")
    val enterPage: String,

    @SerializedName("click_by")
    val clickBy: String,

    @SerializedName("click_from")
    val clickFrom: String? = null,

    @SerializedName("is_force_choose_photo")
    val isForceChoosePhoto: Int? = null
) : AsyncEvent() {
    override fun getEventName() = "publish_album_click"
}
