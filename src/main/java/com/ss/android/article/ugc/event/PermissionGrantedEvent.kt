/*
 * Defines the permission_granted analytics event, carrying one permission string that defaults to
 * none.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PermissionGrantedEvent(
        @SerializedName("permission") val permission: String = "none"
) : AsyncEvent() {
    override fun getEventName(): String = "permission_granted"
}
