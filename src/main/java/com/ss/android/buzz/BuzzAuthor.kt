/*
 * Gson fills these fields from the feed's author JSON, and the getters below return the same
 * fields under other names, so authorId, mediaExtra, relation, avatar and name each have several
 * read paths.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.profile.data.Permissions

/**
 * The author of a post, as the feed sends it.
 */
class BuzzAuthor {

    @JvmField
    @SerializedName("author_id")
    var authorId: Long = 0L

    /** The author's user id. */
    val id: Long
        get() = authorId

    @JvmField
    @SerializedName("avatar")
    var avatar: BzImage? = null

    @JvmField
    @SerializedName("description")
    var description: String? = null

    @JvmField
    @SerializedName("link")
    var link: String? = null

    @JvmField
    @SerializedName("media_label")
    var mediaLabel: String? = null

    @JvmField
    @SerializedName("name")
    var name: String? = null

    @JvmField
    @SerializedName("user_auth_info")
    var authorInfoStr: String? = null

    @JvmField
    @SerializedName("rec_reason")
    var recommendReason: String? = null

    @JvmField
    @SerializedName("pendant")
    var pendant: BzImage? = null

    @JvmField
    @SerializedName("is_followed")
    var isFollowingMe: Boolean = false

    @JvmField
    @SerializedName("live_room_id")
    var liveRoomId: Long = 0L

    @JvmField
    @SerializedName("anchor_label")
    var anchorLabel: AnchorLabel2? = null

    @JvmField
    @SerializedName("relation")
    var relation: Int? = null

    @SerializedName("media_type")
    var type: Int? = null

    @JvmField
    @SerializedName("permissions")
    var permissions: Permissions? = null

    /** The author's media account, as JSON. */
    @SerializedName("media_extra")
    private var mediaExtra: String? = null

    fun getMediaExtra(): String? = mediaExtra
    val extraInfo: String? get() = mediaExtra

    fun getUserId(): Long = authorId

    val userId: Long
        @JvmName("userId") get() = authorId

    val relationType: Int?
        get() = relation

    val avatarUrl: String?
        get() = avatar?.url

    fun getUserName(): String? = name
}
