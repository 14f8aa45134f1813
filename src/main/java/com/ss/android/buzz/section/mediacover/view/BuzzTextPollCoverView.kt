/*
 * Shows a text poll's options as a vertical stack of rows, each with its vote percentage, under a
 * rounded, bordered mask. bindPoll(TextPollModel) rebuilds the rows: clearItemViews unwires the
 * old rows and returns them to ViewPreloader, then setItemViews computes percentages and obtains
 * one row per option, with a 1dp divider view between rows. Taps on a row reach the presenter with
 * the option index stored in the row's tag. bindPoll(PollInfo2) later updates percentages on the
 * existing rows, matched by index, and then removes click handling from every child. Attaching
 * goes through the companion handleAttach, which may notify FeedPreloadHelper before running the
 * real FrameLayout attach.
 */
package com.ss.android.buzz.section.mediacover.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.PollInfo
import com.ss.android.buzz.PollInfo2
import com.ss.android.buzz.VoteOptionInfo
import com.ss.android.buzz.section.mediacover.TextPollCoverContract
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.section.mediacover.model.PollCoverModel as TextPollModel
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class BuzzTextPollCoverView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView, TextPollCoverContract.TextPollCoverView,
        LayoutContainer {

    /**
     * Read only when a row is tapped, so it must be assigned before the first tap, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TextPollCoverContract.TextPollCoverPresenter

    override val containerView: View
        get() = this

    /**
     * The tag is the option index set in createItemView. Only non-placeholder rows get this
     * listener, so the Int cast sees a tagged row.
     */
    private val onItemClickListener = OnClickListener { v -> presenter.onItemClicked(v, v.tag as Int) }

    /**
     * Holds both option rows and divider views. It is added before the mask, so the mask is drawn
     * over it.
     */
    private val optionsLayout = LinearLayout(context)

    /**
     * Covers the whole view, giving the options 4dp rounded corners and a border in the same color
     * as the dividers.
     */
    private val maskView: RoundRectMaskView

    /**
     * Holds option rows only, without dividers, in option order, so entry i matches options[i];
     * bindPoll(PollInfo2) relies on that.
     */
    private val itemViews = mutableListOf<AbsTextPollItemView>()

    // 是否在转发场景
    private var isReposted = false

    /**
     * Starts as the screen width in pixels until setCoverWidth replaces it.
     */
    var coverWidth = ViewUtils.getScreenWidth(context)
        private set

    override fun setCoverWidth(width: Int) {
        coverWidth = width
    }

    init {
        // The same color is used for the layout's divider drawable and the mask border, so both
        // match.
        val borderColor = ContextCompat.getColor(context,
                R.color.ao)
        val space =
                dividerHeight
        optionsLayout.apply {
            orientation = LinearLayout.VERTICAL
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerPadding = space
            dividerDrawable = ColorDrawable(borderColor)
        }
        addView(optionsLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        maskView = RoundRectMaskView(context).apply {
            setCornerRadius(BuzzTextPollCoverView.cornerRadius)
            setBorderColor(borderColor)
            setBorderWidth(space)
        }
        addView(maskView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        ViewReuseHelper.register(this, context)
    }

    override fun onPreload() {
        super<HeloPreloadAndReusableView>.onPreload()
    }

    fun getRootViewGroup(): ViewGroup = this

    fun getVEnabled(): Boolean = isEnabled

    override fun getView(): View = super<HeloPreloadAndReusableView>.getView()

    fun showToast() {
        ToastUtils.showMessage(context.getString(R.string.ul), Toast.LENGTH_SHORT)
    }

    override val ctx: Context get() = context

    companion object {

        /**
         * 1dp converted to pixels and truncated to Int. It is used as the divider padding and as
         * the mask border width.
         */
        val dividerHeight = ViewUtils.dpToPx(1).toInt()

        val cornerRadius = ViewUtils.dpToPx(4)

        /**
         * When the delayed feed show task setting is off, FeedPreloadHelper is told about the
         * attach first. In both cases the call ends with the FrameLayout attach through
         * callSuperAttach.
         */
        fun handleAttach(view: BuzzTextPollCoverView) {
            if (!TempSettings.getInstance().isFeedShowTaskDelayEnabled()) {
                FeedPreloadHelper.onViewAttached(view)
            }
            view.callSuperAttach()
        }

    }

    private lateinit var mLocale: Locale

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    private fun clearItemViews() {

        // Returns early when there are no children, so an empty layout is left untouched.
        if (optionsLayout.childCount <= 0) return

        // Tag and listener are cleared before recycling, so a reused row carries neither this
        // view's old index nor its click listener.
        optionsLayout.children.forEach {
            if (it is AbsTextPollItemView) {
                it.tag = null
                it.setOnClickListener(null)
            }
        }

        // Only option rows go back to ViewPreloader. Divider views are plain Views and are just
        // removed below.
        optionsLayout.children.filterIsInstance<AbsTextPollItemView>().forEach {
            ViewPreloader.recycleViewClass(it, false)
        }

        // Keeps itemViews in step with the layout, which is emptied on the next line.
        itemViews.clear()

        optionsLayout.removeAllViews()

    }

    override fun setVEnabled(enable: Boolean) = setEnabled(enable)

    override fun renderModel(model: TextPollModel) {
        bindPoll(model)
    }

    override fun setActivity(activity: Activity) {
        super<HeloPreloadAndReusableView>.setActivity(activity)
    }

    /**
     * Returns early on null or empty options. Options past the end of itemViews are skipped by
     * getOrNull. After the update, every child loses its tag and listener, so rows take no taps
     * until the next rebuild.
     */
    override fun bindPoll(info: PollInfo2?) {
        info?.options ?: return
        if (info.options!!.isEmpty()) return
        val voteArray = mutableListOf<Int>()
        info.options!!.forEach {
            voteArray.add(it.count)
        }
        val percentage = computePercentages(voteArray, info.totalCount)
        for (index in info.options!!.indices) {
            var voteOptionInfo = info.options!![index]
            itemViews.getOrNull(index)?.showPercent(voteOptionInfo.selected, percentage[index])
        }

        optionsLayout.children.forEach {
            it.tag = null
            it.setOnClickListener(null)
        }
    }

    fun bindPoll(data: TextPollModel) {
        // The view becomes visible even when the early returns below leave the previous rows in
        // place.
        visibility = View.VISIBLE
        val pollInfo = data.pollInfo ?: return
        if (pollInfo.options == null) return
        // Must be set before setItemViews, because createItemView reads it to pick the row class.
        isReposted = data.isRepost
        if (pollInfo.options != null) setItemViews(pollInfo, pollInfo.options!!)
    }

    private fun createItemView(index: Int, isPlaceholder: Boolean): AbsTextPollItemView {
        val layoutClass = when (isReposted) {
            true -> RepostedTextPollItemView::class.java
            else -> TextPollItemView::class.java
        }
        // May return a recycled instance, so layout params are set again on every call.
        val itemView = ViewPreloader.obtainView(context, layoutClass)
        itemView.layoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        // Placeholder rows get no tag and no listener, so tapping them never reaches the
        // presenter.
        if (!isPlaceholder) {
            itemView.apply {
                tag = index
                setOnClickListener(onItemClickListener)
            }
        }

        return itemView
    }

    // Rounded percentages; the rounding remainder goes to the last non-zero option so the total is 100
    private fun computePercentages(votesList: MutableList<Int>, totalCount: Int): List<Int> {

        // A zero total gives all zeros and avoids dividing by zero.
        if (totalCount == 0) {
            return IntArray(votesList.size).toList()
        }

        // Three equal counts give 33 each, summing to 99. This skips the remainder step, which
        // would otherwise give 33, 33, 34.
        if (votesList.size == 3 && votesList[0] == votesList[1] && votesList[0] == votesList[2]) {
            return listOf(33, 33, 33)
        }

        val result = mutableListOf<Int>()
        var index = 0
        var sum = 0
        for (i in votesList.indices) {
            // Example: votes 1,1,1,0 with total 3 give 33,33,33,0, sum 99. The index stays at 2,
            // the last non-zero entry.
            val value = (votesList[i].toFloat() * 100 / totalCount).roundToInt()
            result.add(value)
            sum += value
            if (value > 0) index = i
        }

        // Continuing the example, entry 2 gets 33 + 1 = 34, so the total is 100. If every value
        // rounds to 0, index stays 0 and entry 0 takes the whole remainder.
        result[index] = result[index] + (100 - sum)

        return result
    }

    /**
     * Always rebuilds from scratch, recycling the old rows first, so calling it twice never
     * duplicates rows.
     */
    private fun setItemViews(pollInfo: PollInfo, options: Array<VoteOptionInfo>) {

        clearItemViews()

        if (options.isEmpty()) {
            return
        }
        val voteArray = mutableListOf<Int>()
        options.forEach {
            voteArray.add(it.count)
        }
        val percentage = computePercentages(voteArray, pollInfo.totalCount)
        for (index in options.indices) {
            val voteOptionInfo = options[index]
            // Whether a row is a placeholder comes from the poll's own isReposted flag. The view's
            // isReposted field only chooses the row class.
            val placeholder = pollInfo.isReposted

            val view = createItemView(index, placeholder)
            view.bindOption(pollInfo, voteOptionInfo, percentage[index])
            optionsLayout.addView(view)

            itemViews.add(view)

            // A divider goes between rows but not after the last one. Dividers are added to the
            // layout only, never to itemViews.
            if (index != options.size - 1) {
                val divider = View(context).apply {
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,
                            ViewUtils.dpToPxValue(context, 1f).toInt())
                    setBackgroundColor(ContextCompat.getColor(context, R.color.ao))
                }
                optionsLayout.addView(divider)
            }
        }
    }

    override fun bindModelWithExtra(data: TextPollModel, extra: Any?) {
        return
    }

    /** Shows the options again at their present size. */
    override fun refreshPoll() {
        // Only asks for a new layout pass. No row is rebound or recreated.
        requestLayout()
    }

    /**
     * Does not call super directly: handleAttach does that through callSuperAttach, after the
     * FeedPreloadHelper step.
     */
    override fun onAttachedToWindow() {
        BuzzTextPollCoverView.handleAttach(this)
    }

    fun callSuperAttach() {
        super.onAttachedToWindow()
    }

}
