package com.bytedance.i18n.business.follow.settings.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the follow page offers finding friends among the phone's contacts.
 */
class ContactFriendsFunctionConfig(
    @SerializedName("enable")
    private val enable: Boolean = false,
    @SerializedName("style")
    val style: Int = 0
) {
    fun isEnable() = enable

    fun get() = enable
}
