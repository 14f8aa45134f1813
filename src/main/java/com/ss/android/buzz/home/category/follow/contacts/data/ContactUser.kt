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
    var isSelected: Boolean? = null,
    /** The contact's id in the phone's contacts, for an invite sent straight to them. */
    @SerializedName("invite_id")
    var inviteId: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("avatar_url")
    var avatarUrl: String? = null,
    /** The author badge, as the JSON text of its auth info. */
    @SerializedName("author_info")
    var authorInfo: String? = null,
    /** Whether the current user may follow them; a missing value counts as not. */
    @SerializedName("followable")
    var followable: Boolean? = null,
    /** Set by the server on a contact already handled (followed or invited) from the contacts flow. */
    @SerializedName("flag")
    var flag: Boolean? = null,
    @SerializedName("is_follow_back")
    var isFollowBack: Boolean? = null,
    /** A Facebook friend rather than a contact from the phone. */
    @SerializedName("is_facebook_friend")
    var isFacebookFriend: Boolean? = null,
    /** The contact's name or number in the phone's contacts. */
    @SerializedName("contact_info")
    var contactInfo: String? = null
) {
    /** The rows read isFollowed under this name. */
    var followed: Boolean?
        get() = isFollowed
        @JvmName("setFollowedState")
        set(value) {
            isFollowed = value
        }
}
