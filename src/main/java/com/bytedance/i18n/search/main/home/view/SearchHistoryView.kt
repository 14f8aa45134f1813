/*
 * Shows recent search terms as wrapping chips in a flex container, under a header whose delete
 * icon offers to clear the whole history. setHistoryItems drives each rebuild: it resets the line
 * state, then createHistoryViews measures every chip, uses countLines to decide whether the
 * collapsed limit is exceeded, and lets placeHistoryView walk the chips across rows.
 * placeHistoryView updates remainingWidth and currentLine, which these methods share, so they must
 * run in that order on a fresh reset. At the next pre-draw, the real flex line count is reported
 * to the lines listener. Clicks, view-all, delete and impression events go through small listener
 * classes that hold the outer view.
 */
package com.bytedance.i18n.search.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.search.search.main.home.view.BuzzSearchHintView
import com.bytedance.i18n.search.search.main.home.view.BuzzViewAllHistoryView
import com.bytedance.i18n.search.setting.ISearchSettings
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.ss.android.buzz.BuzzExperimentSettings
import com.ss.android.buzz.action.ImpressionAction
import com.ss.android.buzz.db.SearchHistoryDao
import com.ss.android.buzz.findActivity
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.synthetic.main.search_buzz_search_flex_topic_item.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class SearchHistoryView : ConstraintLayout {
    private var linesChangeListener: ((Int) -> Unit)? = null
    private var historyItemClickAction: ((View, String) -> Unit)? = null
    private var viewMoreAction: (() -> Unit)? = null
    var position: String? = null
    /**
     * Usable row width, fixed at construction: screen width minus 16dp of padding on each side, so
     * it does not follow later size changes.
     */
    private val contentWidth = (ViewUtils.getScreenWidth(context) - 16.dpToPx() * 2).toInt()
    /**
     * Space left on the row being filled. placeHistoryView reads and changes it,
     * createHistoryViews checks it after each placement, and resetLineState restores it before a
     * rebuild.
     */
    private var remainingWidth = contentWidth
    private var collapseMaxLines = 0
    private var expandMaxLines = 0
    /**
     * Zero-based index of the row the last placed chip landed on. Rows 0 through the max-lines
     * value can therefore be kept.
     */
    private var currentLine = 0
    /**
     * Hint chips kept by the latest build. PositionActionListener re-sends their impressions.
     */
    private var historyItemViews: List<BuzzSearchHintView>? = null
    /**
     * Position of the view-all chip in the last collapsed build. It is kept across rebuilds and
     * used as a lower bound when sending first-load impressions.
     */
    private var viewAllIndex = 0
    /**
     * Created once per view, so every dispatcher assigned below registers this same consumer.
     */
    private val actionListener = PositionActionListener(this)

    // Largest size a measure spec can hold, so items are measured at their full width
    private val unspecifiedMeasureSpec = View.MeasureSpec.makeMeasureSpec(
        (1 shl 30) - 1,
        View.MeasureSpec.AT_MOST
    )

    constructor(context: Context) : super(context) {
        // Row limits come from one of two search history configs, chosen by the guess experiment
        // flag. When the config returns no value, the limits fall back to 2 or 3 rows collapsed
        // and 9 rows expanded.
        collapseMaxLines = if (ClassRegistry.getService(BuzzExperimentSettings::class.java, 576, 2).isSearchGuessEnabled()) {
            SettingsProvider.obtain(ISearchSettings::class).getSearchHistoryConfigForGuess().getCollapseLines()
                ?: 2
        } else {
            SettingsProvider.obtain(ISearchSettings::class).getSearchHistoryConfig().getCollapseLines()
                ?: 3
        }
        expandMaxLines = if (ClassRegistry.getService(BuzzExperimentSettings::class.java, 576, 2).isSearchGuessEnabled()) {
            SettingsProvider.obtain(ISearchSettings::class).getSearchHistoryConfigForGuess().getExpandLines() ?: 9
        } else {
            SettingsProvider.obtain(ISearchSettings::class).getSearchHistoryConfig().getExpandLines() ?: 9
        }
        // Inflating must come before setupHeaderViews, because that method reaches the header
        // children through synthetic view properties.
        inflate(context, R.layout.search_buzz_search_flex_topic_item, this)
        setupHeaderViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Same limit selection and inflation as the single-argument constructor.
        collapseMaxLines = if (ClassRegistry.getService(BuzzExperimentSettings::class.java, 576, 2).isSearchGuessEnabled()) {
            SettingsProvider.obtain(ISearchSettings::class).getSearchHistoryConfigForGuess().getCollapseLines()
                ?: 2
        } else {
            SettingsProvider.obtain(ISearchSettings::class).getSearchHistoryConfig().getCollapseLines()
                ?: 3
        }
        expandMaxLines = if (ClassRegistry.getService(BuzzExperimentSettings::class.java, 576, 2).isSearchGuessEnabled()) {
            SettingsProvider.obtain(ISearchSettings::class).getSearchHistoryConfigForGuess().getExpandLines() ?: 9
        } else {
            SettingsProvider.obtain(ISearchSettings::class).getSearchHistoryConfig().getExpandLines() ?: 9
        }
        inflate(context, R.layout.search_buzz_search_flex_topic_item, this)
        setupHeaderViews()
    }

    /**
     * Each non-null dispatcher gets actionListener registered for ImpressionAction. A null
     * assignment only clears the field.
     */
    var fragmentActionDispatcher: ActionDispatcher? = null
        set(value) {
            value?.let {
                value.registerConsumer(
                    ImpressionAction::class.java,
                    actionListener
                )
            }
            field = value
        }

    private fun setupFlexLayout() {
        rv_flex.flexWrap = FlexWrap.WRAP
        rv_flex.flexDirection = FlexDirection.ROW
        rv_flex.alignItems = AlignItems.FLEX_START
    }

    /**
     * Hides the side icon, divider and "more" text, shows the title, and wires the delete icon to
     * the confirmation dialog.
     */
    private fun setupHeaderViews() {
        iv_direct.visibility = View.GONE
        iv_direct.visibility = View.GONE
        view_div.visibility = View.GONE
        tv_flex_more.visibility = View.GONE

        tv_flex_title.visibility = View.VISIBLE
        tv_flex_title.text = resources.getText(R.string.rt)

        iv_flex_delete.setOnClickListener(
            DeleteClickListener(
                interval = DebouncedClickListener.DEFAULT_INTERVAL.toLong(),
                itemView = this
            )
        )
    }

    /**
     * Turns a row count into the zero-based last row index; for example, 3 rows is stored as 2.
     * Values of 1 or less are ignored, so the current limit stays.
     */
    fun setCollapseMaxLines(maxLines: Int) {
        if (maxLines > 1) {
            collapseMaxLines = maxLines - 1
        }
    }

    /**
     * Same conversion for the expanded limit. Neither setter rebuilds, so the new limit applies
     * only from the next setHistoryItems.
     */
    fun setExpandMaxLines(maxLines: Int) {
        if (maxLines > 1) {
            expandMaxLines = maxLines - 1
        }
    }

    fun setHistoryItemClickAction(action: (View, String) -> Unit) {
        this.historyItemClickAction = action
    }

    fun setLinesChangeListener(listener: (Int) -> Unit) {
        this.linesChangeListener = listener
    }

    fun setViewMoreAction(action: () -> Unit) {
        this.viewMoreAction = action
    }

    private fun resetLineState() {
        remainingWidth = contentWidth
        currentLine = 0
    }

    /**
     * Builds one chip per term with its list index. It returns the chips that fit, plus a trailing
     * view-all chip when collapsing applies. Chips that do not fit are still placed to advance
     * currentLine but are left out of the result.
     */
    private fun createHistoryViews(
        items: List<String>,
        needViewAll: Boolean,
        isFirstLoad: Boolean
    ): List<View> {
        val hintViews = items.mapIndexed { index, item ->
            BuzzSearchHintView(context).apply {
                setHintItem(item, index)
                setOnClickListener(
                    HistoryItemClickListener(
                        interval = DebouncedClickListener.DEFAULT_INTERVAL.toLong(),
                        itemView = this@SearchHistoryView,
                        items = items,
                        index = index,
                        hintView = this
                    )
                )
            }
        }

        val lineCount = countLines(hintViews)
        // Collapsing applies only when the caller asks for view-all and the chips wrap more often
        // than the collapsed index allows.
        val hasExceededLimit = needViewAll && lineCount > collapseMaxLines
        val result = mutableListOf<View>()

        if (hasExceededLimit) {
            var isFirstItem = true
            hintViews.forEach { view ->
                placeHistoryView(view, collapseMaxLines, true, isFirstItem)
                view.setHistoryLine(currentLine)
                // Rows before the last collapsed row are kept whole. On the last row, a chip stays
                // only if placeHistoryView left room after reserving space for view-all; a
                // remainingWidth of 0 marks a chip that did not fit beside it.
                if (currentLine < collapseMaxLines || (currentLine == collapseMaxLines && remainingWidth != 0)) {
                    result.add(view)
                }
                isFirstItem = false
            }
            result.add(
                BuzzViewAllHistoryView(context)
                    .apply { adjustHintLayout() }
                    .apply {
                        setOnClickListener(
                            ViewAllClickListener(
                                interval = DebouncedClickListener.DEFAULT_INTERVAL.toLong(),
                                itemView = this@SearchHistoryView
                            )
                        )
                    }
            )
            // The view-all chip is always the last element of the collapsed result.
            viewAllIndex = result.size - 1
        } else {
            var isFirstItem = true
            hintViews.forEach { view ->
                placeHistoryView(view, expandMaxLines, false, isFirstItem)
                view.setHistoryLine(currentLine)
                // In expanded mode, chips placed past the expanded index are dropped.
                if (currentLine <= expandMaxLines) {
                    result.add(view)
                }
                isFirstItem = false
            }
            result.mapNotNull { it as? BuzzSearchHintView }.forEachIndexed { index, view ->
                if (index < viewAllIndex || !isFirstLoad) return@forEachIndexed
                view.sendImpressionEvent(position)
            }
        }

        historyItemViews = result.mapNotNull { it as? BuzzSearchHintView }
        return result
    }

    fun setHistoryItems(
        items: List<String>,
        needViewAll: Boolean = true,
        isFirstLoad: Boolean = false
    ) {
        // Removing old chips and resetting the shared line state must both happen before
        // createHistoryViews measures again, or placement would continue from the previous layout.
        setupFlexLayout()
        rv_flex.removeAllViews()
        resetLineState()
        createHistoryViews(items, needViewAll, isFirstLoad).forEach { rv_flex.addView(it) }
        // The listener runs once before the next draw, after the flex layout has split the chips
        // into lines.
        OneShotPreDrawListener.add(this, PreDrawRunnable(this, this))
    }

    // Counts how often the items wrap onto a new line within the content width
    private fun countLines(views: List<View>): Int {
        var remainingWidth = contentWidth
        var lineCount = 0

        views.forEach { view ->
            view.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec)
            val viewWidth = view.measuredWidth

            if (remainingWidth < viewWidth) {
                lineCount++
                remainingWidth = contentWidth
                // A chip at least as wide as a row fills it alone, so the next chip always wraps.
                // Its width is not subtracted.
                if (viewWidth >= remainingWidth) {
                    remainingWidth = 0
                    return@forEach
                }
            }
            remainingWidth -= viewWidth
        }
        return lineCount
    }

    /**
     * Moves a chip onto the current row or wraps it. The first chip never raises currentLine, even
     * if it is wider than the row. On the last collapsed row, the view-all chip's width is
     * reserved. For example, with a row of 328, view-all 80 and a chip of 100, the space becomes
     * 328 - 100 - 80 = 148; a chip of 300 gives 0 instead.
     */
    private fun placeHistoryView(
        view: View,
        maxLines: Int,
        needViewAll: Boolean,
        isFirstItem: Boolean
    ) {
        view.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec)
        val viewWidth = view.measuredWidth

        if (remainingWidth < viewWidth) {
            if (!isFirstItem) currentLine++

            if (currentLine == maxLines && needViewAll) {
                // A throwaway view-all chip is created only to measure its width.
                val viewAllWidth = BuzzViewAllHistoryView(context).apply {
                    measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec)
                }.measuredWidth

                remainingWidth = if (viewWidth < contentWidth - viewAllWidth) {
                    contentWidth - viewWidth - viewAllWidth
                } else 0
            } else {
                // A chip as wide as the row or wider leaves 0, so the next chip wraps.
                remainingWidth = if (viewWidth < contentWidth) {
                    contentWidth - viewWidth
                } else 0
            }
        } else {
            remainingWidth -= viewWidth
        }
    }

    private class HistoryItemClickListener(
        interval: Long,
        private val itemView: SearchHistoryView,
        private val items: List<String>,
        private val index: Int,
        private val hintView: BuzzSearchHintView
    ) : DebouncedClickListener(interval.toLong()) {
        /**
         * Calls the host's click callback with the term captured at build time, then lets the chip
         * report the click with the current position. A null view does nothing.
         */
        override fun onDebouncedClick(view: View?) {
            view?.let {
                itemView.historyItemClickAction?.invoke(view, items[index])
                hintView.onHintClick(itemView.position)
            }
        }
    }

    private class ViewAllClickListener(
        interval: Long,
        private val itemView: SearchHistoryView
    ) : DebouncedClickListener(interval.toLong()) {
        override fun onDebouncedClick(view: View?) {
            view?.let {
                itemView.viewMoreAction?.invoke()
            }
        }
    }

    private class DeleteClickListener(
        interval: Long,
        private val itemView: SearchHistoryView
    ) : DebouncedClickListener(interval.toLong()) {
        override fun onDebouncedClick(view: View?) {
            view?.let {
                // The resolved activity must be a FragmentActivity or null; the cast throws for
                // any other type, and null shows no dialog.
                itemView.showHistoryDeleteDialog(findActivity(it.context) as FragmentActivity?)
            }
        }
    }

    class PositionActionListener(
        private val view: SearchHistoryView
    ) : ActionConsumer<ImpressionAction>() {
        /**
         * On each impression action, every kept chip re-sends its impression with the current
         * position.
         */
        override fun onAction(action: ImpressionAction) {
            view.historyItemViews?.forEach { historyItem ->
                historyItem.sendImpressionEvent(view.position)
            }
        }
    }

    private class PreDrawRunnable(
        private val anchor: View,
        private val view: SearchHistoryView
    ) : Runnable {
        override fun run() {
            val layout = view.rv_flex
            // flexLines reflects the laid-out rows, which can differ from the currentLine estimate
            // made during placement.
            view.linesChangeListener?.invoke(layout.flexLines.size)
        }
    }

    private fun showHistoryDeleteDialog(activity: FragmentActivity?) {
        activity?.let { act ->
            val builder = KirbyDialogBuilder(act).apply {
                contentArea {
                    setContentTextRes(R.string.rn)
                }
                controlArea {
                    addButton {
                        setText(R.string.hf)
                    }
                    addButton {
                        setText(R.string.sr)
                        setOnClickListener {
                            // The deletion runs on a background dispatcher and its exceptions are
                            // only logged. The dialog is dismissed right away without waiting, and
                            // the view is not rebuilt here.
                            CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
                                try {
                                    ClassRegistry.getService(SearchHistoryDao::class.java, 320, 1).deleteAll()
                                } catch (e: Exception) {
                                    CoreUtils.defaultLogger.logException(e)
                                }
                            }
                            this@controlArea.dismissDialog()
                        }
                    }
                }
            }
            CallOfLayer.show(
                builder.build(
                    act.supportFragmentManager,
                    "KirbyDialog",
                    1,
                    object : DialogConfig {
                        // The dialog is marked as not managed in the config passed to
                        // CallOfLayer.show.
                        override var isManaged: Boolean = false
                    },
                    emptyList()
                )
            )
        }
    }
}
