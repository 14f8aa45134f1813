/*
 * A FrameLayout holding yes and no buttons for a PK card, inflated from a small or a regular
 * layout depending on the new-style feed setting read at construction. It starts hidden and hides
 * itself again on both kinds of recycle, so whoever binds it must make it visible. bindCardAction
 * wires each button to a debounced listener that reports choice 1 or 2 to the PkCardAction.
 * setButtonText fills both labels, and under the new style it shrinks any label that does not fit
 * its button width. Children are found through a map-backed getCachedView, and attachment goes
 * through the companion's attachView.
 */
package com.ss.android.buzz.section.trends.pk

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.business.trends.feed.card.action.PkActions.PkCardAction
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class PkChooserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView {

    /**
     * Created lazily by getCachedView; an id whose lookup found nothing is kept as a null entry
     * and searched again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Computed once per instance from the screen width, as half of what remains after 80 dp. For
     * example, on a 1080 px screen where 80 dp is 240 px, this gives (1080 − 240) / 2 = 420 px.
     */
    private val topicButtonWidth = (ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) -
        ViewUtils.dpToPxDefault(80).toInt()) / 2
    /**
     * Same formula as the topic width but with 96 dp removed, so this width is always 8 dp
     * narrower.
     */
    private val defaultButtonWidth = (ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) -
        ViewUtils.dpToPxDefault(96).toInt()) / 2

    override fun getView() = super.getView()

    init {
        // The layout choice is fixed when the view is built, so a reused instance keeps its layout
        // even if the setting later changes.
        if (SettingsManager.obtainSettings(IFeedSettings::class).enablePKModuleNewStyle()) {
            View.inflate(context, R.layout.feed_trends_pk_chooser_view_small_layout, this)
        } else {
            View.inflate(context, R.layout.feed_trends_pk_chooser_view_layout, this)
        }
        // The hidden state set here is the state that onRecycle and onGlobalRecycle restore.
        visibility = GONE

        ViewReuseHelper.onViewCreated(this, context)
    }

    /**
     * Each recycle path calls its super first and then hides the view, matching the state right
     * after construction.
     */
    override fun onGlobalRecycle() {
        super.onGlobalRecycle()
        // 覆盖恢复默认值
        visibility = GONE
    }

    override fun onRecycle() {
        super.onRecycle()
        // 覆盖恢复默认值
        visibility = GONE
    }

    /**
     * Fresh listeners are created on every bind and given the action before they are attached, so
     * the lateinit field is set before any click can arrive.
     */
    fun bindCardAction(pkCardAction: PkCardAction) {
        (getCachedView(R.id.tv_yes) as SSTextView).setOnClickListener(YesClickListener().apply { this.pkCardAction = pkCardAction })
        (getCachedView(R.id.tv_no) as SSTextView).setOnClickListener(NoClickListener().apply { this.pkCardAction = pkCardAction })
    }

    /**
     * Yes reports choice 1; NoClickListener below reports 2. A null view is ignored, and taps
     * inside the default debounce interval are dropped.
     */
    class YesClickListener : DebouncedClickListener(DebouncedClickListener.DEFAULT_CLICK_INTERVAL) {
        internal lateinit var pkCardAction: PkCardAction

        override fun onDebouncedClick(v: View?) {
            v?.let { pkCardAction.onChoose(1) }
        }
    }

    class NoClickListener : DebouncedClickListener(DebouncedClickListener.DEFAULT_CLICK_INTERVAL) {
        internal lateinit var pkCardAction: PkCardAction

        override fun onDebouncedClick(v: View?) {
            v?.let { pkCardAction.onChoose(2) }
        }
    }

    /**
     * Only the exact string "pk_chooser_from_topic" selects the topic width; any other value of
     * from selects the default width. The from argument is used only under the new style.
     */
    fun setButtonText(
        defaultTextSize: Float,
        yesButtonText: String,
        noButtonText: String,
        from: String = "pk_chooser_from_topic"
    ) {
        // Under the old style, both buttons take defaultTextSize and their line limits and
        // ellipsis are left unchanged.
        if (SettingsManager.obtainSettings(IFeedSettings::class).enablePKModuleNewStyle()) {
            val buttonWidth = if (from == "pk_chooser_from_topic") topicButtonWidth else defaultButtonWidth
            (getCachedView(R.id.tv_yes) as SSTextView).paint.apply {
                // The paint's size is reset to 14 before measuring, so a size left from an earlier
                // bind does not affect the result.
                this.textSize = 14f
                // The measured width, passed through dpToPx, is compared with buttonWidth. A label
                // that fits stays at size 14 on one line; otherwise it drops to 12 and wraps to at
                // most two lines, ending in an ellipsis.
                if (CoreUtils2.DimensionUtils.dpToPx(this.measureText(yesButtonText)) <= buttonWidth) {
                    (getCachedView(R.id.tv_yes) as SSTextView).textSize = 14f
                    (getCachedView(R.id.tv_yes) as SSTextView).maxLines = 1
                } else {
                    (getCachedView(R.id.tv_yes) as SSTextView).textSize = 12f
                    (getCachedView(R.id.tv_yes) as SSTextView).maxLines = 2
                    (getCachedView(R.id.tv_yes) as SSTextView).ellipsize = TextUtils.TruncateAt.END
                }
            }
            (getCachedView(R.id.tv_no) as SSTextView).paint.apply {
                // The no button follows the same measuring steps against the same width.
                this.textSize = 14f
                if (CoreUtils2.DimensionUtils.dpToPx(this.measureText(noButtonText)) <= buttonWidth) {
                    (getCachedView(R.id.tv_no) as SSTextView).textSize = 14f
                    (getCachedView(R.id.tv_no) as SSTextView).maxLines = 1
                } else {
                    (getCachedView(R.id.tv_no) as SSTextView).textSize = 12f
                    (getCachedView(R.id.tv_no) as SSTextView).maxLines = 2
                    (getCachedView(R.id.tv_no) as SSTextView).ellipsize = TextUtils.TruncateAt.END
                }
            }
        } else {
            (getCachedView(R.id.tv_yes) as SSTextView).textSize = defaultTextSize
            (getCachedView(R.id.tv_no) as SSTextView).textSize = defaultTextSize
        }
        (getCachedView(R.id.tv_yes) as SSTextView).text = yesButtonText
        (getCachedView(R.id.tv_no) as SSTextView).text = noButtonText
    }

    /**
     * The map is checked first, and findViewById runs only on a miss.
     */
    private fun getCachedView(cacheViewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![cacheViewId]
        if (view == null) {
            view = findViewById(cacheViewId)
            viewCache!![cacheViewId] = view
        }
        return view
    }

    /**
     * Gives the companion a route to the framework attach logic, which Kotlin lets only this class
     * call through super.
     */
    private fun attachToWindowInternal() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        attachView(this)
    }

    companion object {
        @JvmStatic
        fun attachView(view: PkChooserView) {
            // FeedPreloadHelper is notified only when TempSettings is disabled; the framework
            // attach logic runs in both cases.
            if (!TempSettings.getInstance().isEnabled()) FeedPreloadHelper.onViewAttached(view)

            // ui callback
            view.attachToWindowInternal()
        }
    }
}
