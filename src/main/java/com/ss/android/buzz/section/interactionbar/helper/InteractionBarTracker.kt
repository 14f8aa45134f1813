package com.ss.android.buzz.section.interactionbar.helper

import com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * Reports of the interaction bar under a feed card.
 */
object InteractionBarTracker {
    /**
     * Sends "comment_box_show" for the fast comment box of a post; a missing group or impression
     * id is sent as an empty string.
     */
    fun trackCommentBoxShow(groupId: Long?, imprId: Long?, category: String) {
        AsyncEventDispatcher.sendEvent(FastCommentBoxView.CommentBoxShowEvent().apply {
            this.groupId = groupId?.toString() ?: ""
            this.imprId = imprId?.toString() ?: ""
            this.categoryName = category
        })
    }
}
