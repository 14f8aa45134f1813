package com.bytedance.i18n.business.follow.settings.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the follow page offers finding friends among the phone's contacts.
 */
class ContactFriendsFunctionConfig(
    @SerializedName("enable")
    private val enable: Boolean = false,
    @SerializedName("style")
    val style: Int = 0,
    /** The pages whose contacts dialog may show: 0 none, 1 the profile, 2 the follow feed, 3 both. */
    @SerializedName("target_type")
    private val targetType: Int = 3
) {
    fun isEnable() = enable

    fun getTargetType() = targetType

    fun get() = enable
}
