/*
 * Logs the deletion of media on the edit page as an async event whose only field is the required
 * publish_type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishMediaEditPageDeleteEvent constructor(
    @SerializedName("publish_type") val publishType: String
) : AsyncEvent() {

    override fun getEventName(): String = "publish_media_edit_page_delete"
}
