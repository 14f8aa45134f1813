package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName

/**
 * The follow request or new-follower details of a follow notification: the avatars of the
 * newest users and how many there are. type is set by the list ("follow_request" or
 * "new_follower") and is not read from the server.
 */
class FbRelationConfigImpl {
    @SerializedName("avatars")
    var avatars: List<String>? = null

    @SerializedName("count")
    var count: Int = 0

    var type: String? = null
}

/** The new-follower row's name for the same details. */
typealias NewFollowersBean = FbRelationConfigImpl
