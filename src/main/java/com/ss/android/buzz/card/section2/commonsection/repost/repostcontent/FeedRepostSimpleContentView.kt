/*
 * Renders the reposted post's title as rich text, at most three lines, at a fixed 14sp in a
 * narrower box: the screen width minus 132dp. refreshView builds a span click callback and two
 * configs, applies them through BuzzSpannableBuilder, sets visibility and rebinds the click
 * handlers. Every tap path ends in presenter.onContentClick.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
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

class FeedRepostSimpleContentView : BuzzFeedContentView{

    constructor(context: Context) : this(context, null, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    /**
     * This is the same layout that the synthetic content import comes from, so content resolves
     * inside this view.
     */
    override val layoutResId: Int
        get() = R.layout.feed_buzz_card_content

    /**
     * Called from each refreshView. Setting a listener replaces the earlier one instead of adding
     * another.
     */
    private fun bindClickListeners() {
        // A DebouncedClickListener with a 2000 ms window sits between the tap and the presenter.
        this.content.setOnClickListener(object : DebouncedClickListener(2000L) {
            override fun onDebouncedClick(view: View?) {
                presenter.onContentClick()
            }
        })

        this.content.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                presenter.onContentLongClick()
                // Not consuming the long press lets Android still fire the click listener when the
                // finger lifts.
                return false
            }
        })
    }

    /**
     * A null or empty title hides the text and the whole view. The click handlers are rebound on
     * both paths.
     */
    override fun refreshView(data: BuzzContentModel, position: Int) {
        if (!TextUtils.isEmpty(data.getDisplayTitle())) {
            // A click on any span is routed to the same presenter.onContentClick as a tap on the
            // text.
            val callback = BuzzClickSpanCallback(presenter.getEventParamHelper(), data.sourceImprId, data.cacheArticle, object : BuzzClickSpanCallback.SpanClickListener {
                override fun onPositionClicked(position: Int) {
                    presenter.onContentClick()
                }
            })
            // The ellipsis is measured at 14sp to match textSize in textViewConfig. Changing one
            // without the other skews truncation.
            val richSpanConfig = RichSpanTextHelper.RichSpanConfig(
                ContextCompat.getColor(context, R.color.j),false,
                SpannableStringBuilder("..."),
                ViewUtils.measureTextWidthSp(AppContextHolder.get().context, "...", 14f),
                leadingMargin = 0,
                    richSpan = data.contentRichSpan,
                    clickCallback = callback,
                    linkStyle = BuzzLinkStyleHelper.createLinkSpan(data.cacheArticle?.user)

            )

            // Example: on a 1080 px screen at density 3, 132dp is 396 px, which leaves 684 px per
            // line.
            val textViewConfig = RichSpanTextHelper.TextViewConfig(
                width = (ViewUtils.getScreenWidth(AppContextHolder.get().context) - ViewUtils.dpToPxDefault(
                    132
                )).toInt(),
                maxLines = 3, textSize = 14f
            )
            SpanLayout.createTextConfig(
                cardType = CardTypeForSpan.ANY,
                forRepostCard = data.isReposted
            )
            BuzzSpannableBuilder.applyRichText(
                content,
                data.getDisplayTitle(),
                richSpanConfig,
                textViewConfig,
                data.groupId
            )
            // Resetting to VISIBLE undoes a GONE left by an earlier bind of a reused view.
            content.visibility = View.VISIBLE
            this.visibility = View.VISIBLE
        } else {
            content.visibility = View.GONE
            this.visibility = View.GONE
        }
        bindClickListeners()
    }
}
