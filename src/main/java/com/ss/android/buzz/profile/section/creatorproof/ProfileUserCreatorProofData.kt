/*
 * Immutable record of a profile's user ID and its linked website and social account IDs and URLs,
 * all nullable, filled by the creator-proof parsers.
 */
package com.ss.android.buzz.profile.section.creatorproof

data class ProfileUserCreatorProofData(
    val userId: Long?,
    val websiteUrl: String?,
    val youtubeChannelId: String?,
    val youtubeChannelUrl: String?,
    val instagramId: String?,
    val instagramUrl: String?,
    val twitterId: String?,
    val twitterUrl: String?,
    val tiktokId: String?,
    val tiktokUrl: String?
)
