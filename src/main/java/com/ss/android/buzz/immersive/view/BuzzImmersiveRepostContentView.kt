/*
 * Renders the outer text of a repost card in the immersive vertical feed as a reusable,
 * preloadable view. bindData builds rich span text through bindContent, then sets the prefix, the
 * content and the whole view visible or hidden depending on the article prefix and the display
 * title. Taps on the text, through spans or the debounced listener, are forwarded to the current
 * presenter. The presenter starts as a stub, is replaced by configure and is reset to a stub in
 * onReuse, so a recycled view never calls back into a presenter from an earlier bind.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.BuzzArticleExtraUtil
import com.ss.android.buzz.article.component.CardTypeForSpan
import com.ss.android.buzz.article.component.RichSpanTextFactory
import com.ss.android.buzz.article.component.SpanLayout
import com.ss.android.buzz.immersive.content.ImmersiveContentCallbacks
import com.ss.android.buzz.immersive.event.ImmersiveEventReporter
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.BuzzClickSpanCB as BuzzClickSpanCallback
import com.ss.android.buzz.section.content.BuzzContentCallbacks
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.util.BuzzSpannableBuilder
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.helotextview.HeloTextView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class BuzzImmersiveRepostContentView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
        BuzzFeedContentView(context, attributeSet, defStyle),
        HeloPreloadAndGlobalReusableView,
        ImmersiveContentCallbacks.ContentCallback,
        BuzzContentCallbacks.ContentCallbackBase,
        LayoutContainer {

    companion object {
        /**
         * Preloading is skipped when the launch optimization setting is enabled; the base attach
         * logic runs through onAttachedInternal in both cases.
         */
        @JvmStatic
        fun preloadAndAttach(view: BuzzImmersiveRepostContentView) {
            if (!TempSettings.launchOptConfig.isEnabled) {
                FeedPreloadHelper.preload(view)
            }
            view.onAttachedInternal()
        }
    }

    init {
        ViewReuseHelper.bind(this, context)
    }

    /**
     * Read when a click happens, so clicks reach whichever presenter configure set last;
     * bindContent reads its statistic once, at bind time.
     */
    override var presenter: BuzzContentCallbacks.ContentListenerBase = (ImmersiveContentCallbacks.ContentListener.ContentListenerStub())

    override val containerView: View
        get() = this@BuzzImmersiveRepostContentView

    override fun getVVisibility(): Int {
        return this.visibility
    }

    override fun setVVisibility(value: Int) {
        this.visibility = value
    }

    override fun getCtx(): Context {
        return this.context
    }

    override fun setVEnabled(value: Boolean) {
        this.isEnabled = value
    }

    override fun onReuse() {
        super<HeloPreloadAndGlobalReusableView>.onReuse()

        // Set empty content listener
        presenter = ImmersiveContentCallbacks.ContentListener.ContentListenerStub()
    }

    /**
     * Hides the text view and the whole container, so an empty repost takes no space.
     */
    fun hideContent() {
        val textView = findViewById<RichSpanTextView>(R.id.content)
        textView.visibility = GONE
        this@BuzzImmersiveRepostContentView.visibility = View.GONE
    }

    override fun resetViews() {
        super.resetViews()
        findViewById<RichSpanTextView>(R.id.content).visibility = GONE
        findViewById<HeloTextView>(R.id.content_prefix).visibility = GONE
    }


    /**
     * A missing article or repost list counts as size 0, so one repost gives false and two give
     * true.
     */
    private fun hasMultipleReposts(data: BuzzContentModel): Boolean {
        val repostSize = data?.cacheArticle?.repostList?.size ?: 0
        return repostSize > 1
    }

    /**
     * True only when the cached article and its extra are both present and the extra passes the
     * check; this sets whether the text layout has an action.
     */
    private fun checkCacheArticleFlag(data: BuzzContentModel): Boolean {
        val articleExtra = data?.cacheArticle?.articleExtra

        return data?.cacheArticle != null && articleExtra != null && BuzzArticleExtraUtil.check(articleExtra)
    }

    private fun bindContent(data: BuzzContentModel, pos: Int) {
        // A span tap reports a close event with the presenter's statistic and then calls
        // onVisible.
        val listener = object : BuzzClickSpanCallback.SpanClickListener {
            override fun onPositionClicked(pos: Int) {
                ImmersiveEventReporter.reportClose(presenter.statistic)
                presenter.onVisible()
            }
        }
        val spanInfo = RichSpanTextFactory.createSpanInfo(
                data,
                BuzzClickSpanCallback(presenter.statistic, data.sourceImprId, data.cacheArticle, listener),
                "immersive_vertical_repost_outer",
                CardTypeForSpan.ANY
        )
        val spdTextRenderConfig = SpanLayout.createTextConfig(
                "immersive_vertical_repost_outer",
                isExpanded = false,
                isHasAction = checkCacheArticleFlag(data),
                isMultipleRepostCard = hasMultipleReposts(data)
        )
        BuzzSpannableBuilder.bind(findViewById<RichSpanTextView>(R.id.content), data.displayTitle, spanInfo, spdTextRenderConfig)
    }

    override fun bindData(data: BuzzContentModel, pos: Int) {
        bindContent(data, pos)

        // Reset first, because a recycled view may still show the previous item's prefix.
        findViewById<HeloTextView>(R.id.content_prefix).visibility = GONE
        if (data.cacheArticle?.contentPrefix != null) {
            findViewById<HeloTextView>(R.id.content_prefix).visibility = VISIBLE
        }

        // A null or empty title hides the whole view; otherwise the text and container are made
        // visible again, undoing an earlier hideContent.
        if (TextUtils.isEmpty(data.displayTitle)) {
            hideContent()
        } else {
            findViewById<RichSpanTextView>(R.id.content).visibility = View.VISIBLE
            this.visibility = View.VISIBLE
        }

        // A fresh listener is set on each bind and replaces the previous one.
        findViewById<RichSpanTextView>(R.id.content).setOnClickListener(ThrottledClickListener(this))

    }
    /**
     * Call this before bindData so that the span callback captures the real presenter's statistic
     * rather than the stub's.
     */
    override fun configure(config: BuzzContentCallbacks.ContentCallbackBase.Config, presenter: BuzzContentCallbacks.ContentListenerBase) {
        findViewById<RichSpanTextView>(R.id.content).maxLines = config.maxLines
        this.presenter = presenter
    }

    /**
     * Exposes the base attach because onAttachedToWindow is overridden to go through
     * preloadAndAttach; calling the override here would recurse.
     */
    fun onAttachedInternal() {
        super.onAttachedToWindow()
    }
    override fun getLayoutResId(): Int {
        return R.layout.feed_buzz_card_content_repost_vertical
    }

    override fun onAttachedToWindow() {
        preloadAndAttach(this@BuzzImmersiveRepostContentView)
    }

    /**
     * Taps inside the debounce window set by 2000 are dropped; a tap with a null view is ignored,
     * and any other tap calls onVisible on the current presenter.
     */
    class ThrottledClickListener(private val view: BuzzImmersiveRepostContentView) :
            DebouncedClickListener(2000) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                view.presenter.onVisible()
            }
        }
    }
}
