/*
 * An AsyncEvent named video_next. Its five fields have no defaults but accept null, and they are
 * var, so a caller can change any of them after building the event.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class VideoNextEvent(
    @SerializedName("group_id")
    var gid: Long?,

    @SerializedName("impr_id")
    var imprId: String?,

    @SerializedName("category_name")
    var categoryName: String?,

    @SerializedName("next_type")
    var nextType: String?,

    @SerializedName("interaction_type")
    var interactionType: String?
) : AsyncEvent() {
    override fun getEventName() = EVENT_NAME

    companion object {
        const val EVENT_NAME = "video_next"
    }
}
