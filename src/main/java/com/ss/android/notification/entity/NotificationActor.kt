package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName

/**
 * The user who acted in a notification (user_info); a notification that gathers several actors
 * lists their avatars.
 */
class NotificationActor {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("avatar_list")
    var avatarList: List<NotificationAvatarItem>? = null

    /** The gathered actors' avatars, as the follow rows name them. */
    val avatars: List<NotificationAvatarItem>?
        get() = avatarList

    @SerializedName("is_following")
    var isFollowing: Boolean? = null

    @SerializedName("is_anonymous")
    var isAnonymous: Boolean? = null

    /** The page of the gathered actors. */
    @SerializedName("link")
    var link: String? = null

    @SerializedName("profile_schema")
    var profileSchemaUrl: String? = null
}
