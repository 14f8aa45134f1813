package com.ss.android.buzz.profile.edit.data

import com.google.gson.annotations.SerializedName

/**
 * The answer to an avatar change: the review of the new avatar, with its status (0 passed) and URL.
 */
class AvatarEditResult(@SerializedName("data") val data: Data?) {
    class Data(@SerializedName("review_info") val reviewInfo: ReviewInfo?)

    class ReviewInfo(
        @SerializedName("status") val status: Int?,
        @SerializedName("avatar_url") val avatarUrl: String?
    )
}
