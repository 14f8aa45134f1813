/*
 * Gson root model holding the list of setting sections read from "notification_sections".
 */
package com.bytedance.i18n.im.notification

import com.google.gson.annotations.SerializedName

class NotificationSettings(
    @SerializedName("notification_sections")
    var notificationSettings: List<NotificationSection>? = null
)
