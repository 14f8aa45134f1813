/*
 * Describes the "storage_permission_show" analytics event, whose only field, position, defaults to
 * null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class StoragePermissionShowEvent(
    @SerializedName("position")
    val position: String? = null
) : AsyncEvent() {
    override fun getEventName() = "storage_permission_show"
}
