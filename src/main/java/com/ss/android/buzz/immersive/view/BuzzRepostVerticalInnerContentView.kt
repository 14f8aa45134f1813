/*
 * Shows a repost's inner text in the vertical immersive feed. setup builds a styled "see more"
 * suffix: trailing icon span, color span and padding spaces. bindContent then renders the item's
 * display title as rich text with a scene-specific span layout. Every click on a span position,
 * and every debounced tap on the text, becomes a RepostMoreAction sent through the card action
 * dispatcher. setup must run before bindContent, because bindContent reads the lateinit suffix
 * builder.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagB
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.ss.android.buzz.article.component.CardSpanBuilder
import com.ss.android.buzz.article.component.CardTypeForSpan
import com.ss.android.buzz.article.component.RichSpanTextFactory
import com.ss.android.buzz.article.component.SpanLayout
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.immersive.presenter.ImmersiveRepostPresenter
import com.ss.android.buzz.richspan.RichClickableSpan
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.action.RepostMoreAction
import com.ss.android.buzz.section.content.BuzzClickSpanCB as BuzzClickSpanCallback
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.ContentCallbackBase
import com.ss.android.buzz.section.content.ContentListenerBase
import com.ss.android.buzz.util.BuzzSpannableBuilder
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.SuffixSpan
import world.social.group.video.share.R

class BuzzRepostVerticalInnerContentView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BuzzDarkContentView(context, attrs, defStyle) {
    companion object {

        /**
         * 12dp converted to pixels once, used as both width and height of the rebranding suffix
         * icon.
         */
        private val ICON_SIZE = CoreUtils2.DimensionUtils.dp2Pixel(12).toInt()
    }

    // Only the timePixel argument reaches DebouncedClickListener as its debounce interval. Taps
    // within it are dropped, and a null view does nothing.
    class RepostContentClickListener(duration: Long, timePixel: Long, val owner: BuzzRepostVerticalInnerContentView) : DebouncedClickListener(timePixel) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                owner.dispatchMoreAction()
            }
        }
    }

    private lateinit var seeMoreSpannableStringBuilder: SpannableStringBuilder

    override val layoutResId: Int
        get() = R.layout.feed_repost_vertical_inner_content_layout

    override fun hideContentViews() {
        super.hideContentViews()
        this.vVisibility = View.GONE
    }

    private fun dispatchMoreAction() {
        // Sends nothing when no card action dispatcher is found for this view.
        optCardActionDispatcher()?.dispatchAction(RepostMoreAction(false, "org_more"))
    }

    // Strips old clickable spans from the suffix, builds the span info, applies the text, installs
    // a fresh click listener, and shows both the text view and this view. getSpans returns an
    // array, so removing spans inside the loop is fine.
    override fun bindContent(data: BuzzContentModel, lineSpaceValue: Int) {
        //移除上次设置的spans
        for (span in seeMoreSpannableStringBuilder.getSpans(0, seeMoreSpannableStringBuilder.length, RichClickableSpan::class.java)) {
            seeMoreSpannableStringBuilder.removeSpan(span)
        }

        val spanClickCallback = BuzzClickSpanCallback(presenter.getParamHelper(), data.sourceImprId, data.cacheArticle, object : BuzzClickSpanCallback.SpanClickListener {
            override fun onPositionClicked(position: Int) {
                dispatchMoreAction()
            }
        })
        // the span scene depends on the page type of the immersive presenter
        val scene = if ((presenter as? ImmersiveRepostPresenter)?.getContentInfo()?.getPageType() == 2) {
            "immersive_vertical_repost_detail"
        } else {
            "immersive_vertical_repost_inner"
        }
        val seeMoreSpan = RichSpanTextFactory.createSpanInfo(data, spanClickCallback, scene, CardTypeForSpan.ANY)
        // Custom line spacing is flagged whenever the caller's value differs from
        // RichSpanTextView's default.
        val spanLayout = SpanLayout.createTextConfig(scene, hasCustomLineSpace = lineSpaceValue != RichSpanTextView.getDefaultLineSpaceValue())
        val contentView: RichSpanTextView = findViewById(R.id.content)
        BuzzSpannableBuilder.setRichText(contentView, data.displayTitle, seeMoreSpan, spanLayout)
        // A new listener replaces the one from the previous bind, so rebinding does not stack
        // handlers.
        contentView.setOnClickListener(RepostContentClickListener(2000L, 2000L, this))
        findViewById<RichSpanTextView>(R.id.content).visibility = View.VISIBLE
        this.visibility = View.VISIBLE
    }


    override fun setup(config: ContentCallbackBase.Config, presenter: ContentListenerBase) {
        super.setup(config, presenter)
        val drawable = ContextCompat.getDrawable(context, R.drawable.a6z)
        drawable?.let {
            it.setTint(Color.WHITE)
            it.alpha = 140
        }
        // With a 4-character see-more text, seeMore is a space, the 4 characters and four spaces,
        // 9 characters long. The suffix span then covers indexes 6 to 8, which are two of the
        // trailing spaces, leaving the final space outside it.
        val showWhole: String = "${CardSpanBuilder.getSeeMoreText(true)}    "
        val seeMore: SpannableStringBuilder = SpannableStringBuilder(" $showWhole")
        // The rebranding flag picks a fixed 12dp icon. Otherwise a different drawable is wrapped
        // with CustomImageSpanFillType.WRAP.
        if (rebrandingConfigFlagB) {
            val span = SuffixSpan(context, R.drawable.a6z, ICON_SIZE, ICON_SIZE, 2)
            span.setContent("", true)
            span.setExtra("")
            seeMore.setSpan(span, seeMore.length - 3, seeMore.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        } else {
            val span = SuffixSpan(context, R.drawable.a_p, 2, CustomImageSpanFillType.WRAP)
            span.setContent("", true)
            span.setExtra("")
            seeMore.setSpan(span, seeMore.length - 3, seeMore.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // INCLUSIVE_EXCLUSIVE means text inserted at the start takes this color, but text appended
        // at the end does not.
        seeMore.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.az)), 0, seeMore.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        seeMoreSpannableStringBuilder = seeMore
    }
}
