/*
 * Renders a footer row under a comment's replies with three states, show, hide and loading, driven
 * by an integer from the bound item's LiveData. bind stores the item and event helper, replaces
 * any earlier status observer and sets the click handler. Each status then reaches setStatus,
 * which lays out the row. Loading shows a centered spinner with fixed text. Show and hide indent
 * the text, build it from a string template plus a trailing icon span, and send a deduplicated
 * impression event for the comment. A settings flag switches padding, font, text size and icons.
 */
package com.ss.android.buzz.comment.reply

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.comment.framework.CommentHideShowEvent
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.framework.CommentViewMoreShowEvent
import com.ss.android.buzz.comment.list.MoreRepliesItem as CommentListItem3
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.edittext.at.SuffixSpan
import com.ss.android.uilib.helotextview.HeloTextView
import world.social.group.video.share.R

class ReplyCommentFooterInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val textView: HeloTextView = HeloTextView(context)
    private val iconView: SimpleImageView = SimpleImageView(context)
    private val progressView: CircularProgressView = CircularProgressView(context)

    /**
     * Last status applied by setStatus; applyFooterText and bindViewModelStatus read it, so it is
     * set before either of them runs.
     */
    private var status: Int = 0
    private var item: CommentListItem3? = null
    private var eventParamHelper: EventParamHelper? = null
    /**
     * Detaches the observer added by the last bind, or null when none is attached.
     */
    private var removeStatusObserver: (() -> Unit)? = null

    /**
     * Icon per status. Show and hide each pick one of two drawables through the settings key.
     * Loading maps to -1, which setStatus never passes on because its loading branch adds no icon
     * span.
     */
    private var statusIconMap : Map<Int , Int> = hashMapOf(
        STATUS_HIDE to ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).pickValue(R.drawable.nk, R.drawable.a7a),
        STATUS_SHOW to  ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).pickValue(R.drawable.nj, R.drawable.a6p),
        STATUS_LOADING to  -1
    )

    /**
     * 12dp when the settings flag is enabled, else 4dp; the same flag chooses font, text size and
     * suffix spacing elsewhere in this view.
     */
    private val topPadding : Int =
        if(ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled()) DimensionUtils.dp(12).toInt() else DimensionUtils.dp(4).toInt()
    private val bottomPadding : Int = DimensionUtils.dp(4).toInt()
    private val leftPadding : Int = DimensionUtils.dp(60).toInt()
    private val progressSize : Int = DimensionUtils.dp(16).toInt()
    private val iconWidth : Int = DimensionUtils.dp(24).toInt()
    private val iconHeight : Int = DimensionUtils.dp(18).toInt()

    private val iconPadding : Int = DimensionUtils.dp(8).toInt()

    private val textEndPadding : Int = DimensionUtils.dp(12).toInt()

    init {
        initView()
    }

    private fun initView() {
        orientation = HORIZONTAL
        setupViews()

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun bindViewModelStatus(){
        // Sends nothing unless an event helper, an activity, an item and its comment are all
        // available, so a call before bind is a no-op.
        val eventParamHelper = eventParamHelper ?: return

        val activity = ContextUtils.getActivity(context)?: return
        val commentViewModel = ViewModelProvider(activity).get(CommentViewModel::class.java)
        val commentItem = item ?: return
        val comment = commentItem.comment ?: return

        // For show, the reply total comes from the view model's current list response by comment
        // id, or 0 when absent. Both events use the comment id as their key, and loading sends
        // nothing.
        if(status == STATUS_SHOW){
            val commentListResp = commentViewModel.getListData().value
            val fullReplyCount = commentListResp?.countByCommentId?.get(comment.id) ?: 0
            sendEventNoDuplicate(
                CommentViewMoreShowEvent(comment, eventParamHelper, fullReplyCount),
                activity,
                comment.id.toString(),
                true
            )
        }else if(status == STATUS_HIDE){
            sendEventNoDuplicate(
                CommentHideShowEvent(comment, eventParamHelper),
                activity,
                comment.id.toString(),
                true
            )
        }
    }

    private fun setupViews() {
        // Children are added left to right as icon, spinner, text; setStatus decides which of the
        // first two are visible.
        val layoutParams = LayoutParams(iconWidth,iconHeight)
        iconView.setImageResource(R.drawable.nf)
        iconView.setPadding(0, iconPadding, 0, iconPadding)
        addView(iconView, layoutParams)

        progressView.setAutoStartAnimation(true)
        progressView.setColor(context.resources.getColor(R.color.ar))
        // 1.5dp converted to pixels and truncated to an Int for the ring thickness.
        val thickness = DimensionUtils.dpToPxFloat(1.5f).toInt()
        progressView.setThickness(thickness)
        progressView.setPadding(0, 0, DimensionUtils.dp(4).toInt(), 0)
        val layoutParams1 = LayoutParams(progressSize, progressSize)
        addView(progressView, layoutParams1)

        addView(textView)

        // Flag enabled: 13sp in the bundled CircularXX-Medium asset font; otherwise 12sp in the
        // system sans-serif-medium face.
        if(ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled()){
            textView.textSize = 13f
            textView.typeface =
                Typeface.createFromAsset(context.assets, "fonts/CircularXX-Medium.otf")
        }else {
            textView.textSize = 12f
            textView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
    }

    private fun setStatus(status: Int) {
        this.status = status
        // Loading: no left indent, spinner visible, content centered, and a fixed string in the
        // spinner's color.
        if(status == STATUS_LOADING){
            setPadding(0, topPadding, 0, bottomPadding)
            progressView.visibility = View.VISIBLE
            textView.text = resources.getString(R.string.ye)
            gravity = Gravity.CENTER
            textView.setTextColor(context.resources.getColor(R.color.ar))
            iconView.visibility = View.GONE
        }else {
            // Show and hide: the row is indented 60dp from the start, with spinner and icon gone.
            setPadding(leftPadding, topPadding, 0, bottomPadding)
            progressView.visibility = View.GONE
            iconView.visibility = View.GONE
            gravity = Gravity.NO_GRAVITY

            // Show picks a plural template by reply count, e.g. 3 selects the form for 3, which
            // applyFooterText then formats with 3. A count of 0 or less, or no item, uses a fixed
            // string, and hide uses another fixed string.
            val template = if(status == STATUS_SHOW) {
                item?.let {
                    val replyCount = it.replyCount()
                    val tempString = when {
                        replyCount > 0 -> resources.getQuantityString(R.plurals.c, replyCount)
                        else -> resources.getString(R.string.yx)
                    }

                    tempString
                } ?: resources.getString(R.string.yx)
            } else {
                resources.getString(R.string.yc)
            }

            ContextCompat.getDrawable(context, R.drawable.a7a)?.apply {
                setTint(Color.BLACK)
                alpha = (0.55 * 255).toInt()
            }
            ContextCompat.getDrawable(context, R.drawable.a6p)?.apply {
                setTint(Color.BLACK)
                alpha = (0.55 * 255).toInt()
            }
            // A status missing from the icon map passes resource id 0.
            applyFooterText(template, statusIconMap[status]?:0)
            textView.setTextColor(context.resources.getColor(R.color.`as`))
        }

        // Every status change re-reports the row; bindViewModelStatus filters by status and
        // deduplicates by comment id.
        bindViewModelStatus()
    }

    // The last character of the text is replaced by the status icon
    private fun applyFooterText(tempString: String, STIconResId: Int) {
        // Only show formats the template, with the item's reply count. The appended " >" gives a
        // final character for the icon span, e.g. "X %d" with 3 replies becomes "X 3 >" and the
        // span covers only ">".
        val footerString = if (status == STATUS_SHOW) {
            "$tempString >".format(item?.replyCount())
        } else {
            "$tempString >"
        }

        val spannableContent = SpannableStringBuilder(footerString)
        // With the flag on, textEndPadding is passed for both extra spacing arguments of the icon
        // span.
        val suffixSpan = if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled()) {
            SuffixSpan(context, STIconResId, textEndPadding, textEndPadding, 2)
        } else {
            SuffixSpan(context, STIconResId, 2)
        }
        // Spans from length - 1 to length, so exactly the final ">" is covered by the icon.
        spannableContent.setSpan(suffixSpan, footerString.length - 1, footerString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = spannableContent
    }

    /**
     * Each call replaces the previous observer with one tied to the activity's lifecycle. LiveData calls it at once
     * with its current value if the activity is started.
     */
    fun bind(item: CommentListItem3, eventParamHelper: EventParamHelper, itemClick: (CommentListItem3) -> Unit) {
        this.item = item
        this.eventParamHelper = eventParamHelper

        // Detaching the old observer keeps a reused view from applying status changes from the
        // previously bound item.
        removeStatusObserver?.invoke()
        removeStatusObserver = null
        if(context != null) {
            // Without an activity no observer is added, so neither the layout nor the impression
            // events follow status changes.
            ContextUtils.getActivity(context)?.let {
                val liveData = item.statusData()
                val observer = object : Observer<Int> {
                    override fun onChanged(status: Int) {
                        setStatus(status)
                    }
                }
                liveData.observe(it, observer)
                // Kept so the next bind can detach this observer.
                removeStatusObserver = { liveData.removeObserver(observer) }
            }
        }

        // Replaces any earlier click listener; a tap anywhere on the row calls itemClick with the
        // item bound here.
        setOnClickListener { itemClick(item) }
    }

    companion object {
        /**
         * setStatus compares the values emitted by the item's statusData against these codes.
         */
        private const val STATUS_SHOW : Int = 0
        private const val STATUS_HIDE : Int = 1
        private const val STATUS_LOADING : Int = 2
    }
}
