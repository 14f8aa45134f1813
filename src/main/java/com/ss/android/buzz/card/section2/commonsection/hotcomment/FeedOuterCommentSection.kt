/*
 * Shows comments from a comment card's data as a feed card section, using a view taken from the
 * view preloader. The descriptor's parser fills commentData. canShowLogic reads it with
 * fetchOrNull, while the bind methods use fetch. onInitView registers a jump handler and a like
 * handler on the section's action dispatcher, so dispatched actions of those two types reach them.
 * commentView is lateinit, so createView must have run before onBindView or onBindDataPayload
 * touch it.
 */
package com.ss.android.buzz.card.section2.commonsection.hotcomment

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.impressionManager
import com.bytedance.i18n.android.jigsaw2.helper.feedContext
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.service.card.videolist.CommentDigAction
import com.bytedance.i18n.business.service.card.videolist.JumpCommentAction
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.card.comment.model.CommentCardData
import com.ss.android.buzz.card.comment.consumer.CommentActionHandler
import com.ss.android.buzz.card.comment.consumer.CommentLikeHandler
import com.ss.android.buzz.card.comment.view.BuzzFeedCommentView

/**
 * The outside province style of comment card.
 */
class FeedOuterCommentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(
    sectionPlaceHolderView, sectionContext, parent
) {

    /**
     * Public so the descriptor's parser can bind CommentCardData into it.
     */
    val commentData = fetcherFor<CommentCardData>(this)
    private lateinit var jumpCommentConsumer: CommentActionHandler
    private lateinit var commentDigConsumer: CommentLikeHandler
    private lateinit var commentView: BuzzFeedCommentView

    /**
     * When comments is null nothing is set, so the view keeps whatever it last showed.
     */
    override fun onBindView() {
        val cardData = commentData.fetch()
        commentData.fetch().comments?.let {
            commentView.setComments(
                it,
                cardData.item,
                eventParamHelper,
                feedContext.impressionManager
            )
        }
    }

    override fun onInitView() {
        jumpCommentConsumer = CommentActionHandler(context)
        commentDigConsumer = CommentLikeHandler(context)

        actionDispatcher.registerConsumer(
            JumpCommentAction::class.java, jumpCommentConsumer
        )

        actionDispatcher.registerConsumer(
            CommentDigAction::class.java, commentDigConsumer
        )
    }

    override fun canShowLogic(): Boolean {
        val cardData = commentData.fetchOrNull()

        // A null item counts as not PGC.
        val isPGC = (cardData?.item).let {
            it != null && BuzzItemHelper.isPgc(it)
        }

        // Null or empty comments give false. The section needs a non-PGC item and at least one
        // comment with cell type 5 or 6.
        val hasComment = (cardData?.comments)?.any {
            it.cellType == 5 || it.cellType == 6
        } ?: false
        return !isPGC && hasComment
    }

    override fun createView(parent: ViewGroup): View {
        val tempView = ViewPreloader.obtainView(context, BuzzFeedCommentView::class.java)
        commentView = tempView
        return tempView
    }

    /**
     * Partial update: each CommentCardDataUpdate entry in the payload only triggers a refresh, and
     * each one re-applies the first of the current comments. Nothing happens if comments is null
     * or empty, or if the payload has no entry under CommentCardData.
     */
    override fun onBindDataPayload(payload: Map<Class<out Any>, List<Any>>) {
        val currentComments = commentData.fetch().comments
        currentComments?.let {
            payload[CommentCardData::class.java]?.filterIsInstance<CommentCardData.CommentCardDataUpdate>()?.forEach {
                val comment = currentComments.firstOrNull()
                comment?.let {
                    commentView.setComment(comment, eventParamHelper)
                }
            }
        }
    }
}
