/*
 * Renders a feed card's content text as a reusable, preloadable FrameLayout. The constructor
 * inflates either the standard or the rebranding layout and registers the view for reuse. setUp
 * must supply the presenter before refreshView runs, because refreshView and the click handlers
 * read it. refreshView shows or hides the whole section depending on the display title, then binds
 * rich text whose span taps go back to the presenter. For poll cards it shows a prefix label and
 * indents the text past it once the label is measured.
 */
package com.ss.android.buzz.section.content

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.article.component.CardTypeForSpan
import com.ss.android.buzz.article.component.RichSpanTextFactory
import com.ss.android.buzz.article.component.SpanLayout
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.util.BuzzSpannableBuilder
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.dp
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

open class BuzzFeedContentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView, IBuzzFeedContentContract.ContentView, LayoutContainer {
    /**
     * This is lateinit, so refreshView or a click before setUp throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter : BuzzContentCallbacks.ContentListenerBase

    /**
     * It is read from the base class init, so a subclass override must not depend on the
     * subclass's own fields, which are not set yet at that point.
     */
    open val layoutResId: Int
        get() = RebrandingHelper.select(R.layout.feed_buzz_card_content, R.layout.feed_buzz_rebranding_card_content)

    override val containerView: View?
        get() = this

    override var vVisibility: Int
        get() = visibility
        set(value) {
            visibility = value
        }

    override val contentView: RichSpanTextView
        get() = findViewById(R.id.content)

    override val ctx: Context
        get() = context

    init {
        inflateLayout(context)
        ViewReuseHelper.register(this, context)
    }

    /**
     * Called on every refresh, it replaces the previous listeners. Taps within 2000 ms of a
     * handled tap are ignored.
     */
    private fun bindClickListeners() {
        this.contentView.setOnClickListener(object : DebouncedClickListener(2000L) {
            override fun onDebouncedClick(view: View) {
                presenter.onContentClick()
            }
        })

        this.contentView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                presenter.onContentLongClick()
                // Returning false leaves the long press unconsumed, so Android may still deliver a
                // click when the finger lifts.
                return false
            }
        })
    }
    /**
     * This hides the text and the prefix but leaves the container's own visibility as it was.
     */
    override fun resetView() {
        super<HeloPreloadAndReusableView>.resetView()
        contentView.visibility = View.GONE
        findViewById<SSTextView>(R.id.content_prefix).visibility = View.GONE
    }
    override var vEnabled: Boolean
        get() = isEnabled
        set(enabled) {
            isEnabled = enabled
        }

    /**
     * 布局inflate进去
     */
    private fun inflateLayout(context: Context) {
        inflate(context, layoutResId, this)
    }

    override fun refreshView(data: BuzzContentModel, position: Int) {
        // A null or empty title hides the whole view, but the click listeners below are still
        // bound.
        if (!TextUtils.isEmpty(data.getDisplayTitle())) {
            val isPollCard = data.cacheArticle?.pollInfo != null
            if (isPollCard) {
                // The prefix text size is 15sp with rebranding and 14sp otherwise.
                val textSize = if (rebrandingOptIn) 15F else 14F
                findViewById<SSTextView>(R.id.content_prefix).textSize = textSize
                findViewById<SSTextView>(R.id.content_prefix).visibility = View.VISIBLE
            } else {
                findViewById<SSTextView>(R.id.content_prefix).visibility = View.GONE
            }
            // A new callback is made on each refresh. Spans of type -1 reach
            // presenter.onContentClick, the same as tapping the text.
            val realClickSpan = BuzzClickSpanCB(presenter.getEventParamHelper(), data.sourceImprId, data.cacheArticle, object : BuzzClickSpanCB.SpanClickListener {
                override fun onPositionClicked(position: Int) {
                    presenter.onContentClick()
                }
            })

            // The trailing block builds span info and a text config for the ANY card type and sets
            // the spannable text with the group id.
            ContentRichSpanBinder.bind(this.findViewById<RichSpanTextView>(R.id.content), data, realClickSpan, presenter.getRenderOption())  {
                val spanConfig = RichSpanTextFactory.createSpanInfo(data, realClickSpan, "any", CardTypeForSpan.ANY)
                val config = SpanLayout.createTextConfig(cardType = CardTypeForSpan.ANY, forRepostCard = data.isReposted)
                BuzzSpannableBuilder.setSpannableText(this@BuzzFeedContentView.findViewById(R.id.content), data.getDisplayTitle(), spanConfig, config, data.groupId)
                if (isPollCard) {
                    // This is posted so that the prefix has been measured first. The margin is the
                    // prefix width plus 5dp; for example, a 40 px prefix at density 2 gives 40 +
                    // 10 = 50 px. The text is then set again without the group id.
                    findViewById<SSTextView>(R.id.content_prefix).post{
                        spanConfig.leadingMargin = findViewById<SSTextView>(R.id.content_prefix).measuredWidth + 5.dp.toInt()
                        BuzzSpannableBuilder.setSpannableText(findViewById(R.id.content), data.getDisplayTitle(), spanConfig, config)
                    }
                }
            }
            this.contentView.visibility = View.VISIBLE
            // Both the text and this container are shown, undoing an earlier GONE from reset or an
            // empty title.
            this.visibility = View.VISIBLE
        } else {
            this.contentView.visibility = View.GONE
            this.visibility = View.GONE
        }
        bindClickListeners()
    }

    override fun setUp(config : BuzzContentCallbacks.ContentCallbackBase.Config, presenter: BuzzContentCallbacks.ContentListenerBase) {
        this.presenter = presenter
    }
    open fun callSuperOnAttached(){
        super.onAttachedToWindow()
    }
    override fun onAttachedToWindow() {
        // super.onAttachedToWindow is not called here directly. It runs through preloadAndAttach,
        // after the optional preload.
        preloadAndAttach(this)
    }
    companion object {
        @JvmStatic
        fun preloadAndAttach(view: BuzzFeedContentView) {
            // Preloading is skipped when the delay flag is set, but the super attach call still
            // runs.
            if (!TempSettings.getInstance().feedShowTaskDelayFlagB) {
                FeedPreloadHelper.preloadOnAttach(view)
            }
            view.callSuperOnAttached()
        }
    }
}
