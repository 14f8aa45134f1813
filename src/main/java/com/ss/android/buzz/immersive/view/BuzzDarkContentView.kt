/*
 * Shows an immersive card's title as dark-styled rich-span text inside a reusable, preloadable
 * content view. The presenter passed to setUp supplies statistics and render options. refreshView
 * binds the title and shows the poll prefix only for articles that have poll info. It hides the
 * whole view when the display title is empty. Tapping a span reports an event and re-renders the
 * title with different span info and line limits. Reuse swaps the presenter back to a stub, so
 * setUp has to run again before the next bind.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.article.component.CardTypeForSpan
import com.ss.android.buzz.article.component.RichSpanTextFactory
import com.ss.android.buzz.article.component.SpanLayout
import com.ss.android.buzz.immersive.ImmersiveCardState
import com.ss.android.buzz.immersive.content.ImmersiveContentCallbacks as ImmersiveContentContract
import com.ss.android.buzz.immersive.event.ImmersiveEventReporter
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.BuzzClickSpanCB as BuzzClickSpanCallback
import com.ss.android.buzz.section.content.BuzzContentCallbacks
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.content.ContentRichSpanBinder
import com.ss.android.buzz.util.BuzzSpannableBuilder
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.textview.RichSpanTextHelper
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

open class BuzzDarkContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzFeedContentView(context, attrs, defStyleAttr),
    HeloPreloadAndGlobalReusableView,
    ImmersiveContentContract.ContentCallback,
    BuzzContentCallbacks.ContentCallbackBase,
    LayoutContainer {

    private var cardState: ImmersiveCardState = ImmersiveCardState.DARK_FOCUS // 默认深色模式
    /**
     * Defaults to a stub listener; setUp replaces it, and resetForReuse restores the stub.
     */
    override var presenter: BuzzContentCallbacks.ContentListenerBase =
        ImmersiveContentContract.ContentListener.ContentListenerStub()

    init {
        // Registration happens once per instance, at construction.
        ViewReuseHelper.register(this, context)
    }

    override val containerView: View
        get() = this

    override fun resetForReuse() {
        // Calls the reusable-view interface's implementation rather than the content-view base,
        // then drops the old presenter so a reused view cannot report through a previous card's
        // listener.
        super<HeloPreloadAndGlobalReusableView>.resetForReuse()
        presenter = ImmersiveContentContract.ContentListener.ContentListenerStub()
    }

    open fun hideContent() {
        // Hides both the text child and the whole view; refreshView makes both visible again when
        // the title is non-empty.
        findViewById<RichSpanTextView>(R.id.content).visibility = View.GONE
        visibility = View.GONE
    }

    override fun resetView() {
        // Both the title text and the poll prefix start hidden; refreshView decides again whether
        // each is shown.
        super<BuzzFeedContentView>.resetView()
        findViewById<RichSpanTextView>(R.id.content).visibility = View.GONE
        findViewById<SSTextView>(R.id.content_prefix).visibility = View.GONE
    }

    override val layoutResId: Int
        get() = R.layout.feed_buzz_card_content_dark

    override var vEnabled: Boolean
        get() = isEnabled
        set(enabled) {
            isEnabled = enabled
        }

    override var vVisibility: Int
        get() = this.visibility
        set(value) {
            this.visibility = value
        }

    override val ctx: Context
        get() = context

    override fun setUp(
        config: BuzzContentCallbacks.ContentCallbackBase.Config,
        presenter: BuzzContentCallbacks.ContentListenerBase
    ) {
        // The two-line cap is set on the view itself; the text configs built later carry their own
        // line settings.
        findViewById<RichSpanTextView>(R.id.content)
            .apply {
                maxLines = 2
            }

        this.presenter = presenter
    }

    override fun refreshView(data: BuzzContentModel, position: Int) {
        bindContentText(data, position)
        // The prefix is hidden first and shown again only for an article with poll info, so a
        // reused view never keeps a prefix from an earlier card.
        findViewById<SSTextView>(R.id.content_prefix).visibility = View.GONE
        val article = data.cacheArticle
        if (article != null && article.pollInfo != null) {
            findViewById<SSTextView>(R.id.content_prefix).visibility = View.VISIBLE
        }
        // An empty display title hides the whole view even if the prefix was just made visible,
        // because the parent's visibility becomes GONE.
        if (TextUtils.isEmpty(data.getDisplayTitle())) {
            hideContent()
        } else {
            findViewById<RichSpanTextView>(R.id.content).visibility = View.VISIBLE
            visibility = View.VISIBLE
        }
    }

    private fun bindContentText(data: BuzzContentModel, position: Int) {
        // Reset to DARK_FOCUS on every bind, regardless of the data.
        cardState = ImmersiveCardState.DARK_FOCUS
        val type =
            CardTypeForSpan.ANY
        findViewById<RichSpanTextView>(R.id.content).setTextColor(
            ContextCompat.getColor(context, R.color.f7)
        )
        // richSpan click
        val richSpanCallback = BuzzClickSpanCallback(
            presenter.getStatistic(),
            data.sourceImprId,
            data.cacheArticle,
            object : BuzzClickSpanCallback.SpanClickListener {
                // Only spans set by this bind report an ad-show event before re-rendering; spans
                // rendered by renderTitle carry a callback that just re-renders.
                override fun onPositionClicked(clickPosition: Int) {
                    // presenter is read when the tap happens, so after reuse this is the stub or
                    // whichever presenter setUp installed last.
                    ImmersiveEventReporter.reportAdShow(presenter.getStatistic())
                    renderTitle(data, position, clickPosition)
                }
            }
        )

        // The lambda builds and sets the spannable title; ContentRichSpanBinder receives the
        // render option and controls whether and when it runs.
        ContentRichSpanBinder.bind(
            findViewById<RichSpanTextView>(R.id.content), data,
            richSpanCallback, presenter.getRenderOption()
        ) {
            val spanInfo = RichSpanTextFactory.createSpanInfo(
                data,
                richSpanCallback,
                "immersive",
                type
            )
            // fullCard is true whenever position differs from RichSpanTextView.applyLineSpacing();
            // for example, if that returns 0, position 0 gives false and position 2 gives true.
            val textConfig = SpanLayout.createTextConfig(
                "immersive",
                fullCard = position != RichSpanTextView.applyLineSpacing()
            )
            BuzzSpannableBuilder.setSpannableText(
                findViewById<RichSpanTextView>(R.id.content),
                data.getDisplayTitle(),
                spanInfo,
                textConfig
            )
        }
    }

    /**
     * Rebuilds the title with span info created with a trailing true flag and an explicit config:
     * content width, line limit chosen by position, and a size of 15f under the rebranding opt-in
     * or 14f otherwise.
     */
    private fun renderTitle(data: BuzzContentModel, position: Int, clickPosition: Int) {
        val type =
            CardTypeForSpan.ANY
        val spanInfo = RichSpanTextFactory.createSpanInfo(
            data,
            BuzzClickSpanCallback(
                presenter.getStatistic(),
                data.sourceImprId,
                data.cacheArticle,
                object : BuzzClickSpanCallback.SpanClickListener {
                    // Taps on these spans call back into renderTitle with the same data and
                    // position, so each tap rebuilds the title the same way.
                    override fun onPositionClicked(clickPosition: Int) {
                        renderTitle(data, position, clickPosition)
                    }
                }
            ),
            "immersive", type, true
        )
        val textConfig = RichSpanTextHelper.TextViewConfig(
            SpanLayout.getContentWidth(),
            if (position != RichSpanTextView.applyLineSpacing()) Int.MAX_VALUE else 5,
            if (FeedLaunchConfig.rebrandingOptIn) 15f else 14f
        )
        BuzzSpannableBuilder.setSpannableText(
            findViewById<RichSpanTextView>(R.id.content),
            data.getDisplayTitle(),
            spanInfo,
            textConfig
        )
    }

    /**
     * Lets the companion reach the superclass onAttachedToWindow, because calling the override
     * below would loop back into attachWithPreload.
     */
    open fun attachSuper() {
        super.onAttachedToWindow()
    }

    // Attaching goes through attachWithPreload so the feed preload helper can run first.
    override fun onAttachedToWindow() {
        attachWithPreload(this)
    }

    companion object {
        @JvmStatic
        fun attachWithPreload(view: BuzzDarkContentView) {
            // The preload helper is notified only when the launch-optimization setting is off; the
            // superclass attach always runs, after the helper.
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.onViewAttached(view)
            }
            view.attachSuper()
        }
    }
}
