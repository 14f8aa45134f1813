package com.ss.android.buzz.home.category.follow.contacts.data

import com.google.gson.annotations.SerializedName

/**
 * A friend from the phone's contacts or from Facebook who has an account: the name to show,
 * the user id and whether the current user follows them.
 */
class ContactUser(
    @SerializedName("user_id")
    var userId: Long? = null,
    @SerializedName("custom_text")
    var customText: String? = null,
    @SerializedName("is_followed")
    var isFollowed: Boolean? = null,
    @SerializedName("follow_extra")
    var followExtra: String? = null,
    @SerializedName("is_selected")
    var isSelected: Boolean? = null
)
