/*
 * Header settings model in which id is read from the JSON key content, while the other fields use
 * their own names.
 */
package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName

data class NotificationHeaderBean(
    @SerializedName("content")
    var id: Int? = null,
    @SerializedName("titleRes")
    var titleRes: Int? = null,
    @SerializedName("descRes")
    var descRes: Int? = null,
    @SerializedName("imageRes")
    var imageRes: Int? = null,
    @SerializedName("showTips")
    var showTips: Boolean? = null
)
