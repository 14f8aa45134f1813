/*
 * Creates and binds the single-comment card. createViewHolder inflates the layout, applies the
 * shared margins and stores each looked-up view in a GodCommentViewHolder. bindComment sets the
 * dig icon's animation range, runs the base bind, then sets the avatar, the name with a trailing
 * colon, and the comment text with hashtag spans. Once the text is in place, the dig container's
 * gravity follows the rendered line count. The count is read right away if the text view is
 * already laid out, or else once from a one-shot layout listener.
 */
package com.ss.android.buzz.card.comment.viewholder

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.ss.android.buzz.card.comment.CommentSpanHelper
import com.ss.android.buzz.comment.Comment2
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import world.social.group.video.share.R

class GodCommentViewHolderFactory {

    class GodCommentViewHolder : BaseCommentViewHolder() {

        var avatar: AvatarView? = null
        var nameView: NameIconViewLegacy? = null
        var contentText: SSTextView? = null
        var labelView: View? = null
        override var rootView: View? = null

        override fun bindComment(context: Context, comment: Comment2) {
            // The range is set before bind because bind passes animate = true to the selection
            // animation on this icon.
            digView?.setAnimationRange(R.drawable.a1p, R.drawable.a1o)
            bind(context, comment, true)
            avatar?.setAvatar(comment.avatarUrl, "feed", "feed_god_comment", R.drawable.nl)
            val name = "${comment.userName}:"
            nameView?.setName(name)

            // A null content becomes empty text, so hashtag spans are applied to an empty builder.
            val text = comment.content.orEmpty()
            val richText = SpannableStringBuilder(text)
            CommentSpanHelper.applyHashtags(
                context,
                comment.getRichSpans(),
                richText,
                text,
                CoreUtils2.DimensionUtils.dpToPxFloat(14).toInt(),
            )
            contentText?.text = richText

            // Center the dig area vertically for single-line content, otherwise align it to the top.
            contentText?.run {
                // Before the first layout, or after setText has requested a new one, the view's
                // layout is missing or stale, so the line count is read after the next layout
                // pass.
                if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // Removing the listener first makes it fire once per bind; without
                            // this, listeners left by earlier binds of a reused holder would keep
                            // changing gravity on every layout.
                            v.removeOnLayoutChangeListener(this)
                            val layout = contentText?.layout
                            // A null layout makes this comparison false, so it falls through to
                            // TOP, the same as two or more lines.
                            if (layout?.lineCount == 1) {
                                digClickView?.gravity = Gravity.CENTER_VERTICAL
                            } else {
                                digClickView?.gravity = Gravity.TOP
                            }
                        }
                    })
                } else {
                    val layout = contentText?.layout
                    if (layout?.lineCount == 1) {
                        digClickView?.gravity = Gravity.CENTER_VERTICAL
                    } else {
                        digClickView?.gravity = Gravity.TOP
                    }
                }
            }
        }
    }

    fun createViewHolder(context: Context, parent: ViewGroup): GodCommentViewHolder {
        val holder = GodCommentViewHolder()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.feed_spicy_feed_god_comment_view, parent, false)
        holder.rootView = view

        // applyMargins needs MarginLayoutParams, which the view only has because inflate was given
        // parent with attachToRoot false.
        holder.applyMargins(view)

        holder.avatar = view.findViewById(R.id.hot_comment_author)
        holder.contentText = view.findViewById(R.id.hot_comment_content)
        holder.digView = view.findViewById(R.id.hot_comment_dig)
        holder.content = view.findViewById(R.id.hot_comment_dig_count)
        holder.digClickView = view.findViewById(R.id.dig_click_view)
        holder.nameView = view.findViewById(R.id.god_comment_user)
        holder.labelView = view.findViewById(R.id.god_comment_label)
        return holder
    }
}
