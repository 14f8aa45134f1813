/*
 * Maps a BuzzActionModel to the repost button's view model: the reposted flag, an enabled flag
 * (true only when reposting is allowed and counts are not hidden), the animation flag and the
 * repost count.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.repostview

import com.ss.android.buzz.isCountInvisibleAndSupportRepost
import com.ss.android.buzz.section.interactionbar.BuzzActionModel

fun BuzzActionModel.transformToRepostActionModel(isAnim : Boolean =false): RepostInteractionBarView {
    val countHidden = cacheArticle?.isCountInvisibleAndSupportRepost ?: false
    return RepostInteractionBarView(
        userAction.isReposted(),
        userAction.isRepostEnabled() && !countHidden,
        isAnim,
        repostNum
    )
}
