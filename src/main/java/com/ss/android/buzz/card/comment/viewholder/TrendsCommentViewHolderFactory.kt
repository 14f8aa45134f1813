/*
 * Creates and binds the trends comment card, where the user name and comment body share one
 * truncated text run beside a tinted dig icon and count. createViewHolder picks one of four
 * layouts from two settings, then looks up the shared views. bindComment first installs the up and
 * down icons and runs the base bind, which calls the overridden updateTextColor to tint the icon
 * and count together. It then builds the text through RichSpanTextHelper, using a width worked out
 * from the screen width, fixed offsets and the count's measured width.
 */
package com.ss.android.buzz.card.comment.viewholder

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bytedance.i18n.android.feed.settings.trendsCommentMaxLines
import com.bytedance.i18n.android.feed.settings.trendsCommentWithBackground
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.ss.android.buzz.card.comment.CommentSpanHelper
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.richspan.RichSpanCallback
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.textview.RichSpanTextHelper
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

public class TrendsCommentViewHolderFactory {
    public class TrendsCommentViewHolder : BaseCommentViewHolder() {
        /**
         * These pixel widths are computed once per holder, and screenWidth is read from the
         * application context at construction and never updated; trailingOffset is 11 dp wider
         * than bodyOffset.
         */
        public val bodyOffset: Int = CoreUtils2.DimensionUtils.dpToPx(57).toInt()
        public val trailingOffset: Int = CoreUtils2.DimensionUtils.dpToPx(57 + 11).toInt()
        public val leftPadding: Int = CoreUtils2.DimensionUtils.dpToPx(16).toInt()
        public val screenWidth: Int = ViewUtils.getScreenWidth(AppContextHolder.instance().getContext() as Context)
        public val rightPadding: Int = CoreUtils2.DimensionUtils.dpToPx(16).toInt()
        public var contentText: SSTextView? = null
        public override var rootView: View? = null

        override fun updateTextColor(context: Context, status: Boolean) {
            // Dug uses R.color.q, the same tint bindIcons gives the up icon; otherwise it uses
            // R.color.`as`, the down icon's tint.
            val tintColor = ContextCompat.getColor(context, if (status) R.color.q else R.color.`as`)

            // If the icon has no drawable, nothing is tinted, including the count text.
            digView?.imageView?.drawable?.let { drawable ->
                val newDrawable = DrawableCompat.wrap(drawable).mutate()

                // The color goes on the ImageView's tint list, and the mutated wrapper set next
                // keeps that tint from reaching other users of the same drawable.
                digView?.imageView?.imageTintList =
                    ColorStateList.valueOf(tintColor)

                digView?.imageView?.setImageDrawable(newDrawable)

                content?.setTextColor(tintColor)
            }
        }

        override fun bindComment(context: Context, comment: Comment2) {
            // Icons must be set before bind runs, since bind selects the icon and updateTextColor
            // tints whatever drawable the image view holds at that point.
            bindIcons(context, comment)
            bindText(context, comment)
        }

        /**
         * One span colors the whole string; INCLUSIVE_EXCLUSIVE extends it to text inserted at the
         * start but not at the end.
         */
        private fun createHighlightedText(text: String, context: Context): SpannableStringBuilder {
            val spannableText = SpannableStringBuilder(text)
            spannableText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.`as`,
                    ),
                ),
                0,
                spannableText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            return spannableText
        }

        private fun bindText(context: Context, comment: Comment2) {
            // The same settings value goes into TextViewConfig in buildRichText, so the view's
            // line limit matches the truncation limit.
            contentText?.maxLines = trendsCommentMaxLines
            contentText?.text = buildRichText(context, comment)
        }

        private fun bindIcons(context: Context, comment: Comment2) {
            val upIcon: Drawable? =
                AppCompatResources.getDrawable(context, R.drawable.a_2)
            // mutate() keeps each tint on this drawable instance instead of the shared resource
            // state.
            upIcon?.mutate()?.setTint(
                ContextCompat.getColor(context, R.color.q),
            )
            val downIcon =
                AppCompatResources.getDrawable(context, R.drawable.a_1)
            downIcon?.mutate()?.setTint(
                ContextCompat.getColor(context, R.color.`as`),
            )
            digView?.setIconDrawables(upIcon, downIcon)
            bind(context, comment, true)
        }

        /**
         * The result is the screen width minus the offset for the chosen layout and minus the
         * count's width plus rightPadding. The count's width is at least leftPadding. Example at
         * density 3 on a 1080 px screen, where the measured count is narrower than 48: totalWidth
         * is 48 + 48 = 96. Without background this gives 1080 - 171 - 96 = 813. With background it
         * gives 1080 - 204 - 96 = 780.
         */
        private fun computeTextWidth(context: Context, comment: Comment2): Int {
            val text = "${comment.digCount}"
            val textWidth = ViewUtils.measureTextWidthDp(context, text, 11F)
            val textActualWidth = if (leftPadding > textWidth) leftPadding else textWidth
            val totalWidth = textActualWidth + rightPadding
            return (
                screenWidth - (
                    if (trendsCommentWithBackground) {
                        trailingOffset
                    } else {
                        bodyOffset
                    }
                    ) - totalWidth
                )
        }

        private fun buildCommentText(context: Context, comment: Comment2): SpannableStringBuilder {
            val userName = "${comment.userName}:"
            // The name, a colon and one space come before the body in a single string; a null
            // content leaves just that prefix.
            val realText = "$userName ${comment.content.orEmpty()}"
            val content = SpannableStringBuilder(realText)

            CommentSpanHelper.applyHashtags(
                context,
                comment.getRichSpans(),
                content,
                realText,
                CoreUtils2.DimensionUtils.dpToPxFloat(14).toInt(),
            )
            // The name color covers userName.length characters, which is the name and its colon
            // but not the space; INCLUSIVE_INCLUSIVE extends it to text inserted at either edge.
            content.setSpan(
                ForegroundColorSpan(
                    context.getResources()
                        .getColor(R.color.ar),
                ),
                0,
                userName.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
            )
            return content
        }

        private fun buildRichText(context: Context, comment: Comment2): SpannableStringBuilder {
            // The text is built in three steps: the colored comment text, a layout config with the
            // computed width, the settings' max lines and text size 13, and a rich-span config
            // with the highlighted suffix and its measured width.
            val content = buildCommentText(context, comment)
            val textStyle = RichSpanTextHelper.TextViewConfig(
                width = computeTextWidth(context, comment),
                maxLines = trendsCommentMaxLines,
                textSize = 13F,
            )

            val showMoreText = context.getString(R.string.rr)
            val showMore = createHighlightedText(showMoreText, context)
            val richSpanStyle = RichSpanTextHelper.RichSpanConfig(
                ContextCompat.getColor(context, R.color.j),
                false,
                showMore,
                ViewUtils.measureTextWidthDp(context, showMoreText, 13F),
                0,
                null,
                object : RichSpanCallback {
                    // Span taps are accepted but do nothing here.
                    override fun onSpanClick(text: String?, start: Int, end: Int) {}
                },
                seeMoreLimit = ContextCompat.getColor(context, R.color.ar),
                clickable = true,
            )
            return RichSpanTextHelper
                .buildRichSpanText(
                    context,
                    content,
                    richSpanStyle,
                    textStyle,
                    comment.richSpanVersion ?: 0L,
                )
        }
    }

    companion object {
        private fun inflateView(context: Context, parent: ViewGroup): View {
            // The enabled state of this registered settings key picks the rebranded or legacy
            // layout family; trendsCommentWithBackground then picks within it.
            val showRebrandingVerticalLayout =
                ClassRegistry.get(BuzzSettingsKey::class.java, 183, 2)
                    .isEnabled()
            val view: View
            if (showRebrandingVerticalLayout) {
                view = inflateRebrandedView(context, parent)
            } else {
                view = inflateLegacyView(context, parent)
            }
            return view
        }

        private fun inflateRebrandedView(context: Context, parent: ViewGroup): View {
            val inflater = LayoutInflater.from(context)
            val view = if (trendsCommentWithBackground) {
                inflater.inflate(
                    R.layout.feed_trends_comment_rebranding_with_background_layout,
                    parent,
                    false,
                )
            } else {
                inflater.inflate(R.layout.feed_trends_comment_rebranding_layout, parent, false)
            }
            return view
        }

        private fun inflateLegacyView(context: Context, parent: ViewGroup): View {
            val inflater = LayoutInflater.from(context)
            val view = if (trendsCommentWithBackground) {
                inflater.inflate(
                    R.layout.feed_trends_comment_with_background_layout,
                    parent,
                    false,
                )
            } else {
                inflater.inflate(R.layout.feed_trends_comment_layout, parent, false)
            }
            return view
        }
    }

    /**
     * applyMargins is not called here. All four layouts need the same view ids, or findViewById
     * leaves a field null and every ?. call on it does nothing.
     */
    public fun createViewHolder(context: Context, parent: ViewGroup): TrendsCommentViewHolder {
        val holder = TrendsCommentViewHolder()
        val view = inflateView(context, parent)
        holder.rootView = view
        holder.contentText = view.findViewById(R.id.hot_comment_content)
        holder.digView = view.findViewById(R.id.hot_comment_dig)
        holder.content = view.findViewById(R.id.hot_comment_dig_count)
        holder.digClickView = view.findViewById(R.id.dig_click_view)
        return holder
    }
}
