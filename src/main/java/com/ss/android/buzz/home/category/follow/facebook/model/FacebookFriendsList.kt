/*
 * Gson model for the users in the JSON "friends" array; the list is null when absent.
 */
package com.ss.android.buzz.home.category.follow.facebook.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser
import java.util.LinkedList

class FacebookFriendsList(
    @SerializedName("friends")
    val friendsList: LinkedList<ContactUser>? = null
)
