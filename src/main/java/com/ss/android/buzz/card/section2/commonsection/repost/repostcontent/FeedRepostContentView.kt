/*
 * Renders the reposted post's title as rich text, at most three lines, laid out across the screen
 * width minus 56dp. The text size and the ellipsis width both follow the rebranding flag.
 * refreshView builds a span click callback, a span config and a text-view config, hands them to
 * BuzzSpannableBuilder, sets visibility and rebinds the click handlers. Every tap path ends in
 * presenter.onContentClick.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.article.component.CardTypeForSpan
import com.ss.android.buzz.article.component.SpanLayout
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.BuzzClickSpanCB as BuzzClickSpanCallback
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.util.BuzzLinkStyleHelper
import com.ss.android.buzz.util.BuzzSpannableBuilder
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.textview.RichSpanTextHelper
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.synthetic.main.feed_buzz_card_content.view.content
import world.social.group.video.share.R

class FeedRepostContentView : BuzzFeedContentView{

    constructor(context: Context) : this(context, null, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    /**
     * Runs on every refreshView. Each setter replaces the listener from the previous bind, so
     * handlers do not pile up on a reused view.
     */
    private fun bindClickListeners() {
        // Taps pass through a DebouncedClickListener built with a 2000 ms window before reaching
        // the presenter.
        this.content.setOnClickListener(object : DebouncedClickListener(2000L) {
            override fun onDebouncedClick(view: View?) {
                presenter.onContentClick()
            }
        })

        this.content.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                presenter.onContentLongClick()
                // Returning false leaves the long press unconsumed, so Android may still deliver
                // the click when the finger lifts.
                return false
            }
        })
    }

    /**
     * TextUtils.isEmpty treats a null title as empty. In that case both the text and this whole
     * view are hidden, and the click handlers are still rebound.
     */
    override fun refreshView(data: BuzzContentModel, position: Int) {
        if (!TextUtils.isEmpty(data.getDisplayTitle())) {
            // A click on a span goes to the same presenter.onContentClick as a tap on the text
            // body.
            val callback = BuzzClickSpanCallback(presenter.getEventParamHelper(), data.sourceImprId, data.cacheArticle, object : BuzzClickSpanCallback.SpanClickListener {
                override fun onPositionClicked(position: Int) {
                    presenter.onContentClick()
                }
            })
            // The ellipsis is measured at the same size as textSize below: 15sp with
            // rebrandingOptIn, else 14sp. Both must change together, or truncation reserves the
            // wrong width.
            val richSpanConfig = RichSpanTextHelper.RichSpanConfig(
                ContextCompat.getColor(context, R.color.j),false,
                SpannableStringBuilder("..."),
                ViewUtils.measureTextWidthSp(AppContextHolder.get().context, "...", if (FeedLaunchConfig.rebrandingOptIn) 15f else 14f),
                leadingMargin = 0,
                    richSpan = data.contentRichSpan,
                    clickCallback = callback,
                    linkStyle = BuzzLinkStyleHelper.createLinkSpan(data.cacheArticle?.user)

            )

            // Example: on a 1080 px screen at density 3, 56dp is 168 px, which leaves 912 px for
            // line breaking.
            val textViewConfig = RichSpanTextHelper.TextViewConfig(
                width = (ViewUtils.getScreenWidth(AppContextHolder.get().context) - ViewUtils.dpToPxDefault(
                    56
                )).toInt(),
                maxLines = 3, textSize = if (FeedLaunchConfig.rebrandingOptIn) 15f else 14f
            )
            SpanLayout.createTextConfig(
                cardType = CardTypeForSpan.ANY,
                forRepostCard = data.isReposted
            )
            // Title, span config and text config go in together, keyed by groupId.
            BuzzSpannableBuilder.applyRichText(
                content,
                data.getDisplayTitle(),
                richSpanConfig,
                textViewConfig,
                data.groupId
            )
            // Both are set, so a view hidden by an earlier empty bind shows again.
            content.visibility = View.VISIBLE
            this.visibility = View.VISIBLE
        } else {
            content.visibility = View.GONE
            this.visibility = View.GONE
        }
        bindClickListeners()
    }
}
