/*
 * Gson model for one notification setting, read from the JSON keys key, name and status.
 */
package com.bytedance.i18n.im.notification

import com.google.gson.annotations.SerializedName

class NotificationItem(
    @SerializedName("key")
    var key: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("status")
    var status: Int? = null
)
