package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * A voice comment shown under a post: who left it and the recordings it holds.
 */
class AudioCommentModel {
    @SerializedName("id")
    var commentId: Long = 0

    @SerializedName("user_id")
    var headUserID: Long = 0

    @SerializedName("user_name")
    var headUserName: String? = null

    @SerializedName("user_profile_image_url")
    var headPicUrl: String? = null

    @SerializedName("user_digg")
    var isHasLike: Int = 0

    @SerializedName("audio_list")
    var voiceURLs: List<AudioBean>? = null

    @SerializedName("user_auth_info")
    var userAuthInfo: String? = null
}
