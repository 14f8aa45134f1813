/*
 * Fills an inflated layout's FlexboxLayout with either search-history keywords that flow and wrap
 * in rows, or trending words stacked one per line. bindHistory resets the shared row state, builds
 * one hint view per keyword and uses countWrappedRows to choose between showing every row or only
 * the collapsedLines rows plus a "view all" entry. While views are measured, placeItem updates
 * remainingWidth and rowItemCount, so these must be reset before each pass. bindTrendsData adds
 * the hot words, then the extra words, then a "view more" entry. Item clicks go through debounced
 * listeners that read the stored callbacks at click time.
 */
package com.bytedance.i18n.search.search.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.search.search.main.home.view.BuzzSearchHintView
import com.bytedance.i18n.search.search.main.home.view.BuzzViewAllHistoryView
import com.bytedance.i18n.search.search.view.SearchTrendsView
import com.bytedance.i18n.search.search.view.TrendsViewMoreView
import com.google.android.flexbox.FlexboxLayout
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.model.CorrectItem
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

class BuzzSearchHintListView(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    /**
     * Read when a history item is clicked, not when it is bound, so it may be set before or after
     * bindHistory; while null, clicks do nothing.
     */
    private var historyItemClickAction: ((View, String) -> Unit)? = null

    private var trendsItemClickAction: ((View, BuzzHotWordsData) -> Unit)? = null

    /**
     * Invoked only when a trends item reports it has become shown, once for each such report.
     */
    private var trendsShowAction: ((BuzzHotWordsData) -> Unit)? = null

    private var trendsViewMoreClickListener: ((View) -> Unit)? = null

    /**
     * Screen width minus 6dp on each side. For example, a 1080px screen at density 3 gives 1080 -
     * 2*18 = 1044px. Every row's width is measured against this value.
     */
    private val contentWidth: Int
    private val maxHistoryCount: Int
    private val maxTrendsCount: Int
    /**
     * AT_MOST with a very large size, so measured views report their natural width and are not
     * clipped to the row.
     */
    private val unspecifiedMeasureSpec: Int
    /**
     * Width still free in the row being filled. placeItem writes this shared state and
     * resetRowState clears it.
     */
    private var remainingWidth: Int
    /**
     * Zero-based index of the row on which the last placed history view landed.
     */
    private var rowItemCount: Int = 0

    class HistoryAllDeleteClickListener(
        debounceInterval: Long,
        private val listener: (View) -> Unit
    ) : DebouncedClickListener(debounceInterval) {

        /**
         * Null views are ignored, so the callback only ever receives a non-null view.
         */
        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                listener(view)
            }
        }
    }

    class HistoryItemClickListener(
        debounceInterval: Long,
        private val listView: BuzzSearchHintListView,
        private val item: CorrectItem
    ) : DebouncedClickListener(debounceInterval) {

        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                // Reads the current action from the list view at click time and passes it only the
                // keyword.
                listView.historyItemClickAction?.invoke(view, item.keyword)
            }
        }
    }

    class TrendsItemClickListener(
        debounceInterval: Long,
        private val listView: BuzzSearchHintListView,
        private val data: BuzzHotWordsData
    ) : DebouncedClickListener(debounceInterval) {

        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                listView.trendsItemClickAction?.invoke(view, data)
            }
        }
    }

    class TrendsMoreClickListener(
        debounceInterval: Long,
        private val listener: (View) -> Unit
    ) : DebouncedClickListener(debounceInterval) {

        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                listener(view)
            }
        }
    }

    class TrendsTitleClickListener(
        debounceInterval: Long,
        private val listener: (View) -> Unit
    ) : DebouncedClickListener(debounceInterval) {

        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                listener(view)
            }
        }
    }

    private class TrendsViewMoreClickListener(
        private val listView: BuzzSearchHintListView,
        debounceInterval: Long
    ) : DebouncedClickListener(debounceInterval) {

        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                listView.trendsViewMoreClickListener?.invoke(view)
            }
        }
    }

    private class ViewAllHistoryClickListener(
        private val listView: BuzzSearchHintListView,
        private val items: List<CorrectItem>,
        debounceInterval: Long
    ) : DebouncedClickListener(debounceInterval) {

        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                // Hides the keyboard, then rebinds the whole list with collapsing off, which
                // replaces this entry and all hints now shown.
                DimensUtils.hideKeyboard(listView)
                listView.bindHistory(items, false)
            }
        }
    }

    init {
        // Inflates into this view, so the findViewById lookups that follow resolve inside the
        // inflated layout.
        View.inflate(context, R.layout.je, this)
        contentWidth = (DimensionUtils.screenWidth(context) - DimensUtils.dpToPx(6, context) * 2).toInt()
        unspecifiedMeasureSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST)
        remainingWidth = contentWidth
        // Falls back to 3 rows when the setting has no value. The trends fallback below is 9.
        maxHistoryCount = BuzzSettings.searchHintConfig.value.collapsedLines ?: 3
        maxTrendsCount = BuzzSettings.searchHintConfig.value.expandedLines ?: 9
    }

    private fun resetRowState() {
        remainingWidth = contentWidth
        rowItemCount = 0
    }

    private fun configureRowLayout() {
        val rvFlex = findViewById<FlexboxLayout>(R.id.rv_flex)
        // Wrap (1) in row direction (0), with items aligned to flex start (0), so history hints
        // flow left to right and wrap.
        rvFlex.flexWrap = 1
        rvFlex.flexDirection = 0
        rvFlex.alignItems = 0
    }

    private fun configureColumnLayout() {
        val rvFlex = findViewById<FlexboxLayout>(R.id.rv_flex)
        rvFlex.flexWrap = 1
        // Column direction (2) stacks each trends item under the one before it.
        rvFlex.flexDirection = 2
        rvFlex.alignItems = 0
    }

    private fun styleFlexTitle() {
        // Shows the text title in bold black at 14sp and hides the image title. Visibility 0 is
        // VISIBLE and 8 is GONE.
        findViewById<TextView>(R.id.tv_flex_title).visibility = 0
        findViewById<TextView>(R.id.tv_flex_title).typeface = Typeface.defaultFromStyle(1)
        findViewById<TextView>(R.id.tv_flex_title).setTextColor(-16777216)
        findViewById<TextView>(R.id.tv_flex_title).textSize = 14.0f
        findViewById<SSImageView>(R.id.iv_flex_title).visibility = 8
    }

    fun setHistoryItemClickAction(action: (View, String) -> Unit) {
        historyItemClickAction = action
    }

    fun setTrendsItemClickAction(action: (View, BuzzHotWordsData) -> Unit) {
        trendsItemClickAction = action
    }

    fun setTrendsShowAction(action: (BuzzHotWordsData) -> Unit) {
        trendsShowAction = action
    }

    fun setTrendsViewMoreClickListener(listener: (View) -> Unit) {
        trendsViewMoreClickListener = listener
    }

    /** Counts how many times the given views wrap to a new row when laid out across the content width. */
    private fun countWrappedRows(hints: List<View>): Int {
        // Trace with contentWidth 400 and widths 150, 150, 150: remaining goes to 250, then 100.
        // The third view wraps, so rows becomes 1 and remaining becomes 250. The result is 1,
        // which means two rows.
        var remaining = contentWidth
        var rows = 0
        for (view in hints) {
            val measureSpec = unspecifiedMeasureSpec
            view.measure(measureSpec, measureSpec)
            val measuredWidth = view.measuredWidth
            if (remaining < measuredWidth) {
                rows++
                remaining = contentWidth
                // A view at least as wide as the whole row fills it, so remaining becomes 0 and
                // the next view always wraps.
                if (measuredWidth >= remaining) {
                    remaining = 0
                    continue
                }
            }
            remaining -= measuredWidth
        }
        return rows
    }

    fun setHistoryAllDeleteListener(listener: (View) -> Unit) {
        findViewById<FrameLayout>(R.id.iv_flex_delete).visibility = 0
        // Each call installs a new listener that captures this lambda. The item listeners differ:
        // they read their fields at click time.
        findViewById<FrameLayout>(R.id.iv_flex_delete).setOnClickListener(
            HistoryAllDeleteClickListener(DebouncedClickListener.DEFAULT_INTERVAL, listener)
        )
    }

    fun setTrendsMoreClickListener(listener: (View) -> Unit) {
        findViewById<TextView>(R.id.tv_flex_more).visibility = 0
        findViewById<TextView>(R.id.tv_flex_more).setOnClickListener(
            TrendsMoreClickListener(DebouncedClickListener.DEFAULT_INTERVAL, listener)
        )
    }

    fun setTrendsTitleClickListener(listener: (View) -> Unit) {
        findViewById<ConstraintLayout>(R.id.title_layout).setOnClickListener(
            TrendsTitleClickListener(DebouncedClickListener.DEFAULT_INTERVAL, listener)
        )
    }

    private fun createTrendsItemView(data: BuzzHotWordsData): View {
        val searchTrendsView = SearchTrendsView(context)
        // Width -1 is MATCH_PARENT, so in the column layout each item takes a full line, 48dp tall
        // with an 8dp gap below.
        val layoutParams = ConstraintLayout.LayoutParams(-1, DimensionUtils.dpToPx(48).toInt())
        layoutParams.setMargins(0, 0, 0, DimensionUtils.dpToPx(8).toInt())
        searchTrendsView.layoutParams = layoutParams
        searchTrendsView.setBackgroundResource(R.drawable.jn)
        searchTrendsView.bind(data)
        searchTrendsView.setOnClickListener(
            TrendsItemClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this, data)
        )
        // The show callback is read when the event fires, so setTrendsShowAction may be called
        // after binding.
        searchTrendsView.setShowStateListener { shown ->
            if (shown) {
                trendsShowAction?.invoke(data)
            }
        }
        return searchTrendsView
    }

    fun bindTrendsData(item: BuzzHotWordsDataV2) {
        // Hides the divider and the delete button, then rebuilds the list from scratch.
        findViewById<View>(R.id.view_div).visibility = 8
        findViewById<FrameLayout>(R.id.iv_flex_delete).visibility = 8
        configureColumnLayout()
        findViewById<FlexboxLayout>(R.id.rv_flex).removeAllViews()
        findViewById<SSImageView>(R.id.iv_flex_title).visibility = 0
        findViewById<TextView>(R.id.tv_flex_title).visibility = 8
        val hotWords = item.hotWords
        if (hotWords != null) {
            // Words that are empty strings are skipped in both lists.
            for (hotWord in hotWords.filter { it.word.length > 0 }) {
                findViewById<FlexboxLayout>(R.id.rv_flex).addView(createTrendsItemView(hotWord))
            }
        }
        val extraHotWords = item.extraHotWords
        if (extraHotWords != null) {
            for (hotWord in extraHotWords.filter { it.word.length > 0 }) {
                val flexboxLayout = findViewById<FlexboxLayout>(R.id.rv_flex)
                // The flag is set on the caller's data object before the view binds it, so the
                // view sees the extra state.
                hotWord.isExtra = true
                flexboxLayout.addView(createTrendsItemView(hotWord))
            }
        }
        val rvFlex = findViewById<FlexboxLayout>(R.id.rv_flex)
        // The "view more" entry is always appended last, even when both word lists are null or
        // empty.
        val trendsViewMoreView = TrendsViewMoreView(context)
        trendsViewMoreView.findViewById<TextView>(R.id.tv_view_more).text =
            trendsViewMoreView.resources.getString(R.string.b1j)
        val layoutParams = ConstraintLayout.LayoutParams(-1, DimensionUtils.dpToPx(48).toInt())
        layoutParams.setMargins(0, DimensionUtils.dpToPx(6).toInt(), 0, DimensionUtils.dpToPx(8).toInt())
        trendsViewMoreView.layoutParams = layoutParams
        trendsViewMoreView.orientation = 0
        trendsViewMoreView.setOnClickListener(
            TrendsViewMoreClickListener(this, DebouncedClickListener.DEFAULT_INTERVAL)
        )
        trendsViewMoreView.setBackgroundResource(R.drawable.jn)
        rvFlex.addView(trendsViewMoreView)
        // Ends with the text title and the description shown and the delete button hidden. The
        // image title shown earlier stays visible.
        findViewById<TextView>(R.id.tv_flex_title).visibility = 0
        findViewById<FrameLayout>(R.id.iv_flex_delete).visibility = 8
        findViewById<TextView>(R.id.tv_flex_desc).visibility = 0
        findViewById<TextView>(R.id.tv_flex_desc).text = resources.getText(R.string.p6)
    }

    private fun createHistoryViews(data: List<CorrectItem>, collapseFirst: Boolean): List<View> {
        val hintViews = ArrayList<View>()
        for (correctItem in data) {
            val buzzSearchHintView = BuzzSearchHintView(context)
            buzzSearchHintView.bindSuggestion(correctItem)
            buzzSearchHintView.setOnClickListener(
                HistoryItemClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this, correctItem)
            )
            hintViews.add(buzzSearchHintView)
        }
        // wrappedRows counts wraps, so the list spans wrappedRows + 1 rows.
        val wrappedRows = countWrappedRows(hintViews)
        val visibleViews = ArrayList<View>()
        // The list collapses only when the caller asks for it and the wraps exceed collapsedLines.
        // For example, with a limit of 3, four wraps collapse and three do not.
        if (!collapseFirst || wrappedRows <= maxHistoryCount) {
            var isFirst = true
            for (view in hintViews) {
                // Not collapsed, so placeItem ignores maxRow. Views whose row index exceeds
                // maxTrendsCount are dropped.
                placeItem(view, maxTrendsCount, false, isFirst)
                if (rowItemCount <= maxTrendsCount) {
                    visibleViews.add(view)
                }
                isFirst = false
            }
        } else {
            val rowLimit = maxHistoryCount
            var isFirst = true
            for (view in hintViews) {
                placeItem(view, rowLimit, true, isFirst)
                // A view on the limit row is kept only if some width is left after room is
                // reserved for the "view all" entry. Views past that row are dropped.
                if (rowItemCount < rowLimit || (rowItemCount == rowLimit && remainingWidth != 0)) {
                    visibleViews.add(view)
                }
                isFirst = false
            }
            // The "view all" entry always follows the kept hints. It carries the full list so its
            // click can rebind it.
            val historyView = BuzzViewAllHistoryView(context)
            historyView.adjustHintLayout()
            historyView.setOnClickListener(
                ViewAllHistoryClickListener(this, data, DebouncedClickListener.DEFAULT_INTERVAL)
            )
            visibleViews.add(historyView)
        }
        return visibleViews
    }

    fun bindHistory(item: List<CorrectItem>, collapseFirst: Boolean) {
        configureRowLayout()
        findViewById<FlexboxLayout>(R.id.rv_flex).removeAllViews()
        // Must run before createHistoryViews, because placeItem continues from whatever values
        // remainingWidth and rowItemCount hold.
        resetRowState()
        for (view in createHistoryViews(item, collapseFirst)) {
            findViewById<FlexboxLayout>(R.id.rv_flex).addView(view)
        }
        styleFlexTitle()
        // Hides the direction icon and the "more" link, then sets the history title text.
        findViewById<SSImageView>(R.id.iv_direct).visibility = 8
        findViewById<TextView>(R.id.tv_flex_more).visibility = 8
        findViewById<TextView>(R.id.tv_flex_title).visibility = 0
        findViewById<TextView>(R.id.tv_flex_title).text = resources.getText(R.string.ov)
    }

    /**
     * Tracks the row the view lands on and the width left in that row. On the last allowed row of a
     * collapsed list, room is kept for the "view all" entry.
     */
    private fun placeItem(view: View, maxRow: Int, isCollapsed: Boolean, isFirstRow: Boolean) {
        val measureSpec = unspecifiedMeasureSpec
        view.measure(measureSpec, measureSpec)
        val measuredWidth = view.measuredWidth
        val remaining = remainingWidth
        if (remaining < measuredWidth) {
            // The first view never increments the row index, even when it is wider than the
            // content, so it stays on row 0.
            if (!isFirstRow) {
                rowItemCount++
            }
            if (rowItemCount == maxRow && isCollapsed) {
                val viewAllHistoryView = BuzzViewAllHistoryView(context)
                viewAllHistoryView.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec)
                val viewAllWidth = viewAllHistoryView.measuredWidth
                // Example: with contentWidth 400 and a view-all width of 100, a 150-wide view
                // wrapping onto the limit row leaves 400 - 150 - 100 = 150. A view of 300 or more
                // leaves 0.
                remainingWidth = if (measuredWidth < contentWidth - viewAllWidth) {
                    contentWidth - measuredWidth - viewAllWidth
                } else {
                    0
                }
            } else {
                // Width left after this view starts a new row, or 0 if the view fills the row.
                remainingWidth = if (measuredWidth < contentWidth) contentWidth - measuredWidth else 0
            }
        } else {
            // The view fits in the current row, so it only uses up width.
            remainingWidth = remaining - measuredWidth
        }
    }
}
