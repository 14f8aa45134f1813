/*
 * Shows a dark immersive card's content text in a vertical layout and opens a see-more dialog when
 * the text's clickable span is tapped. setup must run first: it calls the base setup and builds
 * the see-more text with a trailing suffix icon and a color span; refreshView then strips
 * clickable spans from that text and rebinds the content. Whether a comment box is shown sets the
 * line limit of the text. Panel visibility, alpha and detach are handed to ViewUtils, and children
 * are found through an id-keyed cache.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.sdk.core.utils.dimension.toDp
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.article.component.CardSpanBuilder
import com.ss.android.buzz.article.component.CardTypeForSpan
import com.ss.android.buzz.article.component.RichSpanTextFactory
import com.ss.android.buzz.article.component.SpanLayout
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.immersive.ImmersiveSeeMoreDialog
import com.ss.android.buzz.richspan.RichClickableSpan
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.BuzzClickSpanCB as BuzzClickSpanCallback
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.ContentTextBinder
import com.ss.android.buzz.section.other.ImmersivePanelAware
import com.ss.android.buzz.section.other.ViewUtils
import com.ss.android.buzz.util.BuzzSpannableBuilder
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.SuffixSpan
import java.util.HashMap
import world.social.group.video.share.R

class BuzzDarkVerticalContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BuzzDarkContentView(context, attrs, defStyle), ImmersivePanelAware {

    /**
     * Assigned in setup; refreshView touches it, so calling refreshView before setup throws.
     */
    private lateinit var seeMoreSpannableStringBuilder: SpannableStringBuilder

    /**
     * Read by refreshView when the maximum number of lines is chosen, and cleared by
     * hideContentViews.
     */
    private var showCommentBox = false

    /**
     * Called only after the see-more dialog has been passed to show.
     */
    var onShownListener: OnShownListener? = null

    var immersiveShowCommentBox: Boolean
        get() = showCommentBox
        set(value) {
            showCommentBox = value
        }

    /**
     * Also resets the comment box flag, so the next refresh uses the line limit for no comment
     * box.
     */
    override fun hideContentViews() {
        super.hideContentViews()
        vVisibility = View.GONE
        showCommentBox = false
    }

    override fun getLayoutResId(): Int {
        // The rebranding flag selects which of the two content layouts is inflated.
        return if (FeedLaunchConfig.rebrandingOptIn) {
            R.layout.feed_buzz_card_content_dark_vertical_rebranding
        } else {
            R.layout.feed_buzz_card_content_dark_vertical
        }

    }

    companion object {

        /**
         * 12 passed through toDp and truncated to Int; used as both the width and the height of
         * the rebranded suffix icon.
         */
        private val iconSize = 12.toDp().toInt()
    }

    /**
     * The panel helper is told about the detach before the base class runs its own detach.
     */
    override fun onDetachedFromWindow() {
        ViewUtils.onPanelDetached(this)
        super.onDetachedFromWindow()
    }

    interface OnShownListener {
        fun onShown()
    }

    override fun setPanelVisible(visible: Boolean) {
        ViewUtils.setPanelVisible(this, visible)
    }

    override fun setImmersivePanelAlpha(alpha: Float) {
        ViewUtils.setPanelAlpha(this, alpha)
    }

    /**
     * Builds a new dialog on each tap and binds this view and the model to it. It copies the
     * activity window's fullscreen flag, then shows the dialog only when the context is a
     * BuzzAbsActivity. Otherwise it returns without showing and without notifying onShownListener.
     */
    private fun BuzzDarkVerticalContentView.bindContentText(
        model: BuzzContentModel,
        position: Int
    ) {
        ImmersiveSeeMoreDialog().apply {
            bindDarkContentView(this@bindContentText)
            bindData(model, position)
            this@bindContentText.context?.let { viewContext ->
                val window = ContextUtils.getActivity(viewContext)?.window
                window?.let {
                    // True only when the FLAG_FULLSCREEN bit is set in the window flags; with no
                    // activity or window the dialog keeps its own default.
                    isFullScreen = it.attributes?.flags?.and(WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                }
            }
            val manager = (this@bindContentText.context as? BuzzAbsActivity)?.supportFragmentManager ?: return
            show(manager, "")
            onShownListener?.onShown()
        }
    }

    /**
     * Clickable spans are removed from the see-more text before each rebind, so repeated refreshes
     * do not stack listeners from earlier models.
     */
    override fun refreshView(data: BuzzContentModel, position: Int) {
        seeMoreSpannableStringBuilder.run {
            getSpans(0, this.length, RichClickableSpan::class.java).forEach {
                this.removeSpan(it)
            }
        }
        // A tap on the content's clickable span opens the dialog for this model, using the
        // position given to refreshView rather than the clicked one.
        val realClickSpan = BuzzClickSpanCallback(
            presenter.getStatisticHelper(),
            data.sourceImprId,
            data.cacheArticle,
            object : BuzzClickSpanCallback.SpanClickListener {
                override fun onPositionClicked(clickedPosition: Int) {
                    bindContentText(data, position)
                }
            }
        )

        ContentTextBinder.bind(
            findCachedViewById(R.id.content) as RichSpanTextView,
            data,
            realClickSpan,
            presenter.getDisplayConfig()
        ) {
            val spanInfo = RichSpanTextFactory.createSpanInfo(data, realClickSpan, "immersive_vertical", CardTypeForSpan.ANY)
            // Text counts as expanded for any position other than
            // RichSpanTextView.invalidPosition, and the line cap depends on whether the comment
            // box is shown.
            val spanConfig = SpanLayout.createSpanConfig(
                "immersive_vertical",
                isExpanded = position != RichSpanTextView.invalidPosition,
                maxLines = SpanLayout.getMaxLines(immersiveShowCommentBox)
            )
            BuzzSpannableBuilder.setSpanText(
                findCachedViewById(R.id.content) as RichSpanTextView,
                data.displayTitle,
                spanInfo,
                spanConfig
            )
        }

        val richSpanView = findCachedViewById(R.id.content) as RichSpanTextView
        richSpanView.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    /**
     * Tints a copy of the dot drawable white at alpha 140 of 255, then builds the see-more text: a
     * space, the see-more label and four trailing spaces.
     */
    override fun setup(config: BuzzContentContract.ContentView.Config, presenter: BuzzContentContract.Presenter) {
        super.setup(config, presenter)
        val dot = ContextCompat.getDrawable(
            context,
            R.drawable.a7a
        )

        dot?.setTint(Color.WHITE)
        dot?.alpha = 140

        seeMoreSpannableStringBuilder = SpannableStringBuilder(
            " " + CardSpanBuilder.getSeeMoreText(true) + "    "
        )
        if (FeedLaunchConfig.rebrandingOptIn) {
            SuffixSpan(context, R.drawable.a7a, iconSize, iconSize, 2).apply {
                setUseLocalIconStroke("", true)
                setStrokeColor("")
                // The icon covers the second and third of the four trailing spaces. For a label of
                // length 4 the text has length 9, so the span runs from index 6 to 8.
                seeMoreSpannableStringBuilder.setSpan(this, seeMoreSpannableStringBuilder.length - 3, seeMoreSpannableStringBuilder.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        } else {
            SuffixSpan(context, R.drawable.a_p, 2, CustomImageSpanFillType.WRAP).apply {
                setUseLocalIconStroke("", true)
                setStrokeColor("")
                seeMoreSpannableStringBuilder.setSpan(this, seeMoreSpannableStringBuilder.length - 3, seeMoreSpannableStringBuilder.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }

        // Colors the whole see-more text. With INCLUSIVE_EXCLUSIVE, text inserted at the start
        // takes the color and text appended at the end does not.
        seeMoreSpannableStringBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.az
                )
            ),
            0,
            seeMoreSpannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * As in the header view, a missing child stores null, and every later call searches the
     * hierarchy again.
     */
    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }
}
