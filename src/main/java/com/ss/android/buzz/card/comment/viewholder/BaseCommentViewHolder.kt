/*
 * Binds the dig controls shared by the comment cards: the dig icon, its clickable container and
 * the dig count text, which a factory fills in after inflating a layout. bind shows the count and
 * the dug state, and calls the overridable updateTextColor to color it. bindDispatcher sends dig
 * taps and other taps on the card to the ActionDispatcher. After a dig action its callback runs
 * bind again, so the views show the comment's new state. Subclasses provide rootView and their own
 * bindComment.
 */
package com.ss.android.buzz.card.comment.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.business.service.card.videolist.CommentClickAction
import com.bytedance.i18n.business.service.card.videolist.CommentExtraAction
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.feed.biz.FeedBizAnimator
import com.ss.android.utils.app.CountFormatter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.DetailActionItemView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

public abstract class BaseCommentViewHolder : CommentViewHolder {
    public var digView: DetailActionItemView? = null
    public var digClickView: LinearLayout? = null
    public var content: SSTextView? = null

    public override fun bind(
        context: Context,
        comment: Comment2,
        animate: Boolean,
    ) {
        // Only a digStatus of exactly 1 counts as dug; 0 or any other value leaves the icon and
        // count unselected.
        val isDig = comment.digStatus == 1
        // INVISIBLE rather than GONE keeps the count's layout space when digCount is 0 or below,
        // while the formatted text is still set.
        content?.visibility = if (comment.digCount > 0) View.VISIBLE else View.INVISIBLE
        content?.text = CountFormatter.formatCount(context, comment.digCount)
        digView?.let {
            // The icon's selected state is set inside the animator's callback, with animate passed
            // through; the count's selected state below is set at once.
            FeedBizAnimator.animateSelection(it, animate) {
                digView?.isSelected = isDig
            }
        }
        content?.isSelected = isDig

        updateTextColor(context, isDig)
    }

    /**
     * Colors the dig count according to whether the comment is dug.
     */
    public open fun updateTextColor(
        context: Context,
        status: Boolean,
    ) {
        if (status) {
            content?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.q, null))
        } else {
            content?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.at, null))
        }
    }

    /**
     * Keeps the side margins and sets a 12dp top margin; the bottom margin becomes 12dp
     * when the rebranding opt-in is on.
     */
    public fun applyMargins(commentView: View) {
        // Each cast needs layoutParams to be a non-null MarginLayoutParams, so this must run after
        // the view gets params from a parent during inflation, or it throws.
        val parentLayout: View = commentView
        val leftMargin = (parentLayout.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
        val rightMargin = (parentLayout.layoutParams as ViewGroup.MarginLayoutParams).rightMargin
        val bottomMargin2: Int
        if (rebrandingOptIn) {
            bottomMargin2 =
                CoreUtils2.DimensionUtils.dpToPxFloat(12).toInt()
        } else {
            bottomMargin2 = (parentLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        }
        (parentLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            leftMargin,
            ViewUtils.dpToPxDefault(12).toInt(),
            rightMargin,
            bottomMargin2,
        )
    }

    override fun bindComment(context: Context, comment: Comment2) {}

    /**
     * Both listeners capture this comment and one shared params object, so a holder rebound to
     * another comment must call this again or taps still report the old comment.
     */
    override fun bindDispatcher(comment: Comment2, actionDispatcher: ActionDispatcher, parentParams: EventParamHelper?) {
        val params = EventParamHelper(parentParams, "BuzzFeedCommentView")
        params.addParam("comment_view_position", "feed")

        digClickView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                actionDispatcher.dispatchAction(
                    CommentClickAction(comment, params) {
                        // The rebind uses the application context and leaves animate at the
                        // interface's default, not at the value of the first bind.
                        bind(
                            AppContextHolder.instance().getContext() as Context,
                            comment,
                        )
                    },
                )
            }
        })

        // Taps on the root outside digClickView send CommentExtraAction; digClickView has its own
        // click listener, so it takes its own taps.
        rootView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                actionDispatcher.dispatchAction(CommentExtraAction(comment, params))
            }
        })
    }
}
