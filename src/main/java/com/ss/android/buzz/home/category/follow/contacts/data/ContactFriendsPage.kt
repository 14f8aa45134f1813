package com.ss.android.buzz.home.category.follow.contacts.data

import com.google.gson.annotations.SerializedName

/**
 * One page of the friends found in the phone's contacts, as the server sends it.
 */
class ContactFriendsPage(
    @SerializedName("users")
    var users: List<ContactUser>? = null
)
