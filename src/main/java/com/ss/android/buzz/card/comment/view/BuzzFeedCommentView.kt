/*
 * Shows a single highlighted comment in a feed card row. setComments hides the row for an empty
 * list. Otherwise it picks the first comment with cellType 5 or 6, registers its impression, and
 * binds it through a lazily created view holder whose root view is added to the layout once.
 * recycle hides that root view and bindComment shows it again, so a reused row can be rebound.
 * Attaching to a window goes through attachWithPreload, which may preload before it calls the base
 * callback.
 */
package com.ss.android.buzz.card.comment.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.article.common.impression.ImpressionConfig
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.bytedance.i18n.android.feed.settings.godCommentShowTrends
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.comment.impression.CommentImpressionItem
import com.ss.android.buzz.card.comment.viewholder.CommentViewHolder
import com.ss.android.buzz.card.comment.viewholder.GodCommentViewHolderFactory
import com.ss.android.buzz.card.comment.viewholder.TrendsCommentViewHolderFactory
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.feed.getCardActionDispatcher
import com.ss.android.buzz.impression.BaseImpressionHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

class BuzzFeedCommentView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImpressionLinearLayout(context, attrs, defStyle), HeloPreloadAndReusableView {

    init {
        ViewReuseHelper.register(this, context)
    }

    // Created on the first bindComment from that comment's cellType and kept afterwards. Later
    // comments therefore reuse the same holder kind, even when their cellType differs.
    var viewHolder: CommentViewHolder? = null

    var impressionHelper = CommentImpressionConfig()

    override fun recycle() {
        super.recycle()
        viewHolder?.rootView?.visibility = View.GONE
    }

    private fun createDefaultViewHolder(): CommentViewHolder =
        if (!godCommentShowTrends) {
            TrendsCommentViewHolderFactory().createViewHolder(
                context,
                this
            )
        } else {
            GodCommentViewHolderFactory().createViewHolder(
                context,
                this
            )
        }

    override fun attachActivity(activity: Activity) {
        super.attachActivity(activity)
    }

    // Only cellType 5 and 6 map to a holder. setComments passes only these types, so bindComment
    // normally gets a non-null holder.
    private fun createViewHolder(viewType: Int): CommentViewHolder? =
        when (viewType) {
            5 -> {
                GodCommentViewHolderFactory().createViewHolder(context, this)
            }
            6 -> {
                createDefaultViewHolder()
            }
            else -> null
        }

    // Rebinds an existing holder only, using the application context instead of the view's
    // context. It does nothing until setComments has created a holder, and it leaves visibility
    // unchanged.
    fun setComment(comment: Comment2, eventHelper: EventParamHelper) {
        viewHolder?.let {
            it.bindComment(AppContextHolder.get().appContext, comment)
            it.bindDispatcher(comment, getCardActionDispatcher(), eventHelper)
        }
    }

    private fun bindComment(
        comment: Comment2,
        eventHelper: EventParamHelper?,
        dispatcher: ActionDispatcher
    ) {
        val commentType = comment.cellType
        viewHolder = viewHolder ?: createViewHolder(commentType)
        viewHolder?.let {
            it.rootView?.visibility = View.VISIBLE
            it.bindComment(context, comment)
            it.bindDispatcher(comment, dispatcher, eventHelper)
            // The holder's root view is kept across rebinds, so it is added only while it has no
            // parent. Adding a view that already has a parent throws.
            if (it.rootView?.parent == null) {
                addView(it.rootView)
            }
        }
    }

    fun setComments(
        comments: List<Comment2>,
        article: ArticleModel?,
        eventHelper: EventParamHelper?,
        impressionManager: BaseImpressionHolder
    ) {
        if (comments.isEmpty()) {
            visibility = View.GONE
            return
        }

        val hotComment =
            comments.firstOrNull { it.cellType == 5 || it.cellType == 6 }
        // With no comment of type 5 or 6, the method returns without touching visibility, so the
        // row keeps whatever state it had.
        if (hotComment == null) return

        // A missing helper gives an empty topic id and an impression id of 0.
        val topicId = eventHelper?.getString("topic_id") ?: ""
        val imprId = eventHelper?.getLong("impr_id", 0L) ?: 0L
        impressionManager.bindImpression(
            impressionHelper,
            CommentImpressionItem(hotComment, topicId, imprId),
            this
        )
        visibility = View.VISIBLE
        bindComment(hotComment, eventHelper, getCardActionDispatcher())
    }

    // Lets attachWithPreload reach the base onAttachedToWindow. Calling onAttachedToWindow from
    // there would recurse into the override below.
    fun superAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        attachWithPreload(this)
    }

    class CommentImpressionConfig : ImpressionConfig {
        override fun getExtra(): JSONObject {
            return JSONObject()
        }

        override fun getType() = 20

        override fun getTag() = "comment_impr"
    }

    companion object {
        @JvmStatic
        fun attachWithPreload(view: BuzzFeedCommentView) {
            /**
             * 如果没有打开View优化则自己做预加载
             */
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.preload(view)
            }
            view.superAttachedToWindow()
        }
    }
}
