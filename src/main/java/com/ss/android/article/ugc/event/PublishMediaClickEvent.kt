/*
 * Logs a tap on a media item in the album as an async event.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Several property names differ from their wire keys: isSelectable is sent as selectable_status,
 * index as media_list_ind and albumTab as gallery_tab. Match on the serialized key, not the
 * property name.
 */
class PublishMediaClickEvent constructor(
    @SerializedName("publish_type") val publishType: String?,
    @SerializedName("selectable_status") val isSelectable: String,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("media_list_ind") val index: Int,
    @SerializedName("click_by") val clickBy: String,
    @SerializedName("click_from") val clickFrom: String?,
    @SerializedName("gallery_tab") val albumTab: String,
    @SerializedName("media_class") val mediaClass: String,
    @SerializedName("select_mode") val selectMode: String
) : AsyncEvent() {

    override fun getEventName(): String = "publish_media_click"
}
