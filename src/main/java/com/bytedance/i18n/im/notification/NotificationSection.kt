/*
 * Gson model grouping setting items under a section key and name; the JSON "settings" array fills
 * itemModels.
 */
package com.bytedance.i18n.im.notification

import com.google.gson.annotations.SerializedName

class NotificationSection(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("settings")
    var itemModels: List<NotificationItem>? = null
)
