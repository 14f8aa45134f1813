package com.ss.android.buzz.home.category.follow.contacts.data

import com.google.gson.annotations.SerializedName

/**
 * What an invitation to a contact says, and the link it carries.
 */
class InviteInfo(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("desc")
    var desc: String = "",
    @SerializedName("invite_link")
    var inviteLink: String = ""
)
