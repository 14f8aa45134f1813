/*
 * Reports an action on the image manage bar, sending the action type string.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ImageManageBarActionEvent(
    @SerializedName("action_type")
    val actionType: String
) : AsyncEvent() {
    override fun getEventName() = "generate_video_image_manage_bar_action"
}
