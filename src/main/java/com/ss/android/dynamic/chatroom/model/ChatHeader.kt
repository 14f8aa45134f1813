package com.ss.android.dynamic.chatroom.model

import com.google.gson.annotations.SerializedName

/**
 * The author of a chat room message or a live feed item: who it is, its avatar, its role (2 is
 * highlighted) and its status in the room.
 */
class ChatHeader(
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("user_name")
    val userName: String? = null,
    @SerializedName("avatar")
    val avatar: Avatar? = null,
    @SerializedName("role")
    val role: Int = 0,
    @SerializedName("user_status")
    val userStatus: Int = 0,
    @SerializedName("user_type")
    val userType: Int = 0
) {
    val id: String? get() = userId

    val name: String? get() = userName

    val avatarImage: Avatar? get() = avatar

    class Avatar(
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("thumb_url")
        val thumbUrl: String? = null,
        @SerializedName("uri")
        val uri: String? = null
    )
}
