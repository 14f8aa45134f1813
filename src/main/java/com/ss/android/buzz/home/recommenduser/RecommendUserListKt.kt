/*
 * Merges and seeds recommended-user data. mergeUserListModel appends the target's users and extras
 * and copies its paging and display fields, then returns this. addInitialUsers copies this
 * result's category info and users into extras.
 */
package com.ss.android.buzz.home.recommenduser

import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendResult

fun KolRecommendResult.mergeUserListModel(target: KolRecommendResult?): KolRecommendResult {
    if (target != null) {
        target.recommendKOLs?.also {
            // When this result's list is null, the target's users are dropped, but its other
            // fields are still copied.
            recommendKOLs?.addAll(it)
        }
        offSet = target.offSet
        hasMore = target.hasMore
        imprId = target.imprId
        expandKOLList = target.expandKOLList
        followCount = target.followCount
        recommendDesc = target.recommendDesc
        recommendTitle = target.recommendTitle
        extras.addAll(target.extras)
    }

    return this
}

fun KolRecommendResult.addInitialUsers() {
    userCategoriesInfo?.run { extras.add(this) }
    recommendKOLs?.run { extras.addAll(this) }
}
