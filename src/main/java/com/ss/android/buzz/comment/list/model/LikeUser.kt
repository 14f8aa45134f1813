/*
 * Holds one liker's profile as a JSON object of the likes response gives it; parse reads it into
 * these fields.
 */
package com.ss.android.buzz.comment.list.model

import org.json.JSONObject

/** A user who liked a comment, as the likes list shows them. */
class LikeUser(
    @JvmField val userId: Long,
    @JvmField val name: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val followerCount: Long,
    @JvmField val followStatus: Boolean,
    private val description: String?,
    private val authInfo: String?
) {
    fun getDescription(): String? = description

    fun getAuthInfo(): String? = authInfo

    companion object {
        /**
         * Missing keys give 0, false or, for the text fields, an empty string through org.json's
         * opt methods, so a missing field does not make parse throw.
         */
        @JvmStatic
        fun parse(json: JSONObject): LikeUser = LikeUser(
            json.optLong("user_id"),
            json.optString("name"),
            json.optString("avatar_url"),
            json.optLong("followers_count"),
            json.optBoolean("is_following"),
            json.optString("description"),
            json.optString("user_auth_info")
        )
    }
}
