package com.bytedance.i18n.ugc.postedit.postedit.bean

/**
 * What the repost preview of the post edit page shows of the post being reposted: its cover, its
 * author's name, its text, and its type (64 shows the bundled cover instead of the image).
 */
data class PostEditRepostInfo(
    val repostUserAvatar: String?,
    val repostId: Long,
    val repostType: Int,
    val userName: String,
    val repostContent: String
)
