/*
 * Carries one author object that Gson fills from the JSON keys named in each annotation. Every
 * field is nullable and starts as null, so a key the server leaves out reads as null.
 */
package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName

/**
 * The user that a notification is about, as the notification list's JSON gives it.
 */
class NotificationAuthor {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("nick_name")
    var nickName: String? = null

    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    /**
     * Kept as a plain string; nothing here parses it.
     */
    @SerializedName("user_auth_info")
    var authorInfo: String? = null

    @SerializedName("profile_schema")
    var profileSchema: String? = null

    @SerializedName("is_anonymous")
    var isAnonymous: Boolean? = null

    /**
     * Holds the icon's JSON as raw text, left unparsed here.
     */
    @SerializedName("icon")
    var iconJson: String? = null

    /**
     * A Long, so large follower counts fit.
     */
    @SerializedName("followers_count")
    var followersCount: Long? = null

    @SerializedName("author_type")
    var authorType: Int? = null

    @SerializedName("author_type_desc")
    var authorTypeDesc: String? = null

    @SerializedName("is_following")
    var isFollowing: Boolean? = null

    @SerializedName("follow_type")
    var followType: Int? = null
}
