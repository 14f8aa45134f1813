/*
 * Converts an action model into the state for the share button: whether sharing is on, whether the
 * count is shown, whether to animate, and the count itself.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.section.interactionbar.BuzzActionModel

fun BuzzActionModel.transformToShareActionModel(enableSharingNum: Boolean = false): ShareInteractionBarView {
    val article = this.cacheArticle
    // When the article is null, the item is treated as not a chat ad, and count visibility then
    // depends only on the user action.
    val isChatAd = article != null && BuzzItemHelper.isChatAd(article)
    val isShareEnabled = this.userAction.isShareEnabled()
    val shareNum = this.shareNum
    // The share count stays hidden for chat ads even when the user action allows it.
    val ifShowShareNum = this.userAction.isShareCountVisible() && !isChatAd
    // Java constructor, so positional: enabled, count visible, animate, count.
    return ShareInteractionBarView(
        isShareEnabled,
        ifShowShareNum,
        enableSharingNum,
        shareNum
    )
}
