/*
 * Holds the notification center's settings as Gson maps them from the JSON keys named in each
 * annotation. The enable flags, the expiry and the reply-box style carry defaults in the
 * constructor.
 */
package com.ss.android.notification.config

import com.google.gson.annotations.SerializedName

/**
 * The notification center's settings from the server; a null field means the server sent none.
 */
class NotificationCenterConfig(
    @SerializedName("notification_enabled")
    val notificationEnabled: Boolean? = false,
    @SerializedName("feature_enabled")
    val featureEnabled: Boolean? = false,
    @SerializedName("expire_seconds")
    val expireSeconds: Long? = 180L,
    @SerializedName("enable")
    val isEnabled: Boolean? = false,
    @SerializedName("reminder_enabled")
    val reminderEnabled: Boolean? = false,
    @SerializedName("use_new_style")
    val useNewStyle: Boolean? = false,
    @SerializedName("reply_box_style")
    val replyBoxStyle: Int = 0,
    @SerializedName("like_comment_hidden_flag")
    val hiddenFlag: Int? = null
) {
    /**
     * Returns hiddenFlag unchanged, so a null flag stays null for the caller.
     */
    fun likeCommentHiddenFlag(): Int? = hiddenFlag
}
