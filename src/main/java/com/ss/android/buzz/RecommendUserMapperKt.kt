/*
 * Copies a BuzzUser's profile, counts and relation flags into a new RecommendUserItemModel, so the
 * recommend-user item can be filled from feed user data.
 */
package com.ss.android.buzz

import com.ss.android.bean.nativeprofile.RecommendUserItemModel

fun BuzzUser.mapToRecommendUserItemModel(): RecommendUserItemModel {
    return RecommendUserItemModel().also {
        it.setAvatarUrl(avatar?.url)
        it.setDescription(description)
        it.recommendReason = recommendReason
        // Missing counts and flags become 0 or false here, so the model never holds null for them.
        it.setFollowersCount(followersCount ?: 0)
        it.setIsFollowingMe(isFollowingMe)
        it.setIsFollowedByMe(isFollowedByMe)
        it.setName(name)
        it.setUserId(userId)
        // The media id takes the user id, so both fields carry the same value.
        it.setMediaId(userId)
        it.setPostCount(postCount?.toInt() ?: 0)
        it.setUserLikedCount(userLikedCount)
        it.setImpressionId(impressionId.toString())
        it.setAuthInfos(authInfos)
        it.isContact = isContact ?: false
        it.isFb = isFb ?: false
        it.isRecJoint = isRecJoint ?: false
        it.relatedFriends = relatedFriends
    }
}
