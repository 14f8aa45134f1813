/*
 * Full-screen bottom dialog that shows the whole rich-text title of a content item for an
 * immersive card view. Callers bind the card view and data, and may turn off full screen, before
 * the dialog creates its view. onCreateView sets window flags, onViewCreated renders the text and
 * marks the card with ImmersiveFlagAction(true), onResume sizes the window, and onDestroy sends
 * ImmersiveFlagAction(false) and unregisters the listener. A VerticalVideoSlice action reporting
 * vertical, or a tap on either the content or the text area, dismisses it.
 */
package com.ss.android.buzz.immersive

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical.VerticalVideoSlice
import com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagB
import com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagE
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.article.component.CardTypeForSpan
import com.ss.android.buzz.article.component.RichSpanTextFactory
import com.ss.android.buzz.article.component.SpanLayout
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.immersive.view.BuzzDarkContentView
import com.ss.android.buzz.immersive.view.PlaybackOptions
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.BuzzClickSpanCB as BuzzClickSpanCallback
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.util.BuzzSpannableBuilder
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.dialog.BaseDialogFragment
import com.ss.android.uilib.utils.ViewUtils
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

class ImmersiveSeeMoreDialog : BaseDialogFragment(true, true) {

    private var darkContentView: BuzzDarkContentView? = null
    private var contentModel: BuzzContentModel? = null
    private var position = 0
    /**
     * Registered in onViewCreated and removed in onDestroy on the activity's action dispatcher.
     */
    private val visibilityListener = object : HeloActionConsumer<VerticalVideoSlice>() {
        override fun onAction(action: VerticalVideoSlice) {
            if (action.isVertical) {
                dismissAllowingStateLoss()
            }
        }
    }
    private var fullScreen = true

    /**
     * Bottom gaps below the fold row: 20dp with rebranding flag B and 16dp otherwise, converted to
     * pixels once per instance.
     */
    private val rebrandingMargin = CoreUtils2.DimensionUtils.dpToPx(20).toInt()
    private val defaultMargin = CoreUtils2.DimensionUtils.dpToPx(16).toInt()

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onViewCreated on the same activity dispatcher.
        activity?.let { PageHelper.findActionDispatcher(it)?.unregisterConsumer(VerticalVideoSlice::class.java, visibilityListener) }
        // Clears the immersive flag set in onViewCreated; it is sent only when both a model and a
        // card view were bound.
        contentModel?.run {
            darkContentView?.optCardActionDispatcher()?.dispatchAction(ImmersiveFlagAction(false))
        }
    }

    override fun onResume() {
        super.onResume()
        // Fields set by bindData are plain members, not saved state, so an instance recreated by
        // the system has no model and closes itself.
        if (contentModel == null) {
            dismissAllowingStateLoss()
        } else {
            // Zero decor padding plus match-parent size with bottom gravity let the layout fill
            // the whole window.
            dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
            dialog?.window?.let { window ->
                val lp = dialog?.window?.attributes
                if (lp != null) {
                    lp.gravity = Gravity.BOTTOM
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT
                }
                // The attributes are written back so the new gravity and size take effect.
                window.attributes = lp
            }
        }
    }

    private fun setDarkContentView(view: BuzzDarkContentView) {
        darkContentView = view
    }

    /**
     * Read in onCreateView, so it must be set before the dialog's view is created.
     */
    fun enableFullScreen(enable: Boolean) {
        fullScreen = enable
    }

    fun bindDarkContentView(view: BuzzDarkContentView) {
        setDarkContentView(view)
    }

    /**
     * Must be called before the view is created: onViewCreated renders only when a model is bound,
     * and onResume dismisses without one.
     */
    fun bindData(data: BuzzContentModel, position: Int) {
        contentModel = data
        this.position = position
    }

    override fun createLayoutView(layoutInflater: LayoutInflater, parent: ViewGroup?): View? {
        // Transparent window background, so only the inflated layout is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        return layoutInflater.inflate(if (rebrandingConfigFlagB) R.layout.feed_buzz_fragment_see_more_vertical_immersive_rebranding else R.layout.feed_buzz_fragment_see_more_vertical_immersive, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { PageHelper.findActionDispatcher(it)?.registerConsumer(VerticalVideoSlice::class.java, visibilityListener) }
        // Both the outer layout and the text container dismiss the dialog on a debounced tap.
        requireView().findViewById<LinearLayout>(R.id.cl_fragment).setOnClickListener(
                ContentClickDismissListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
        requireView().findViewById<FrameLayout>(R.id.text_container).setOnClickListener(
                TextClickDismissListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
        // Rendering needs a context, a bound card view and a bound model; if any of them is
        // missing, the text is not set.
        context?.let { ctx ->
            darkContentView?.let { view ->
                contentModel?.let {
                    EventBus.getDefault().post(PlaybackOptions(it.groupId, true))
                    view.optCardActionDispatcher()?.dispatchAction(ImmersiveFlagAction(true))
                    // Span clicks reuse the card presenter's event parameters and the model's
                    // sourceImprId and cacheArticle, so the spans carry the card's tracking
                    // context.
                    val clickSpanCallback = BuzzClickSpanCallback(
                        view.presenter.getEventParamHelper(), it.sourceImprId, it.cacheArticle, null
                    )
                    val spanInfo = RichSpanTextFactory.createSpanInfo(
                        it,
                        clickSpanCallback,
                        "immersive_vertical",
                        CardTypeForSpan.ANY,
                        true
                    )
                    // Text config for the immersive card type; the repost state comes from the
                    // model and the remaining flags are fixed.
                    val spanConfig = SpanLayout.createTextConfig("immersive", CardTypeForSpan.ANY, it.isReposted, true, false, false, 0)
                    BuzzSpannableBuilder.setRichText(
                        requireView().findViewById<RichSpanTextView>(R.id.crs_content), it.displayTitle, spanInfo, spanConfig
                    )
                }
            }
            // Without rebranding flag B, the fold label and icon get their colour, normal typeface
            // and drawable set in code rather than by the layout.
            if (!rebrandingConfigFlagB) {
                requireView().findViewById<TextView>(R.id.tv_fold).apply {
                    setTextColor(ContextCompat.getColor(ctx, R.color.az))
                    setTypeface(null, Typeface.NORMAL)
                }
                requireView().findViewById<SimpleImageView>(R.id.iv_fold).apply {
                    setImageResource(R.drawable.a_p)
                }
            }
            // With flag E the fold row sits above the navigation bar; e.g. a 126px bar plus 20dp
            // at density 3 (60px) gives a 186px bottom margin.
            if (rebrandingConfigFlagE) {
                requireView().findViewById<LinearLayout>(R.id.ll_fold).apply {
                    val bottomMargin = if (rebrandingConfigFlagB) {
                        rebrandingMargin
                    } else {
                        defaultMargin
                    }
                    (this.layoutParams as? LinearLayout.LayoutParams)?.bottomMargin = (ViewUtils.getNavigationBarHeight(ctx) + bottomMargin)
                }
            }
        }
    }

    /**
     * A debounced tap dismisses the dialog; a null view is ignored.
     */
    class ContentClickDismissListener(interval: Long, private val dialog: ImmersiveSeeMoreDialog) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.run {
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    class TextClickDismissListener(interval: Long, private val dialog: ImmersiveSeeMoreDialog) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.run {
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // FLAG_FULLSCREEN hides the status bar for this dialog's window while fullScreen is true,
        // which is its default.
        if (fullScreen) {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        context?.run {
            // Android applies navigationBarColor only while the window draws system bar
            // backgrounds, so that flag is added first.
            if (rebrandingConfigFlagE) {
                dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                dialog?.window?.navigationBarColor = ContextCompat.getColor(this, R.color.ap)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
