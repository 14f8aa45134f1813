/*
 * Extension checks: isValid is true when the website URL or any of the YouTube, Instagram, Twitter
 * or TikTok IDs is non-empty, and isSelf compares userId with the current account's ID.
 */
package com.ss.android.buzz.profile.section.creatorproof

import com.ss.android.buzz.account.AccountUtils

fun ProfileUserCreatorProofData.isValid() = !(youtubeChannelId.isNullOrEmpty() &&
    websiteUrl.isNullOrEmpty() &&
    instagramId.isNullOrEmpty() &&
    twitterId.isNullOrEmpty() &&
    tiktokId.isNullOrEmpty())

fun ProfileUserCreatorProofData.isSelf() =
    AccountUtils.currentUserId() == this.userId
