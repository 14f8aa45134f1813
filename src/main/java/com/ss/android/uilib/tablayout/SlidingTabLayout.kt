package com.ss.android.uilib.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ss.android.uilib.indicator.IndicatorInterpolator
import com.ss.android.uilib.tablayout.listener.OnTabChangeListener
import com.ss.android.uilib.tablayout.listener.OnTabSelectListener
import com.ss.android.uilib.tablayout.widget.BuzzFeedTabView
import world.social.group.video.share.R

/**
 * A scrollable strip of title tabs for a [ViewPager], with an indicator under the selected title
 * that follows the pager as it scrolls. A tap on a tab selects its page; a tap on the selected
 * tab is reported as a reselect.
 */
open class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    protected val mContext: Context = context
    protected val tabsContainer: LinearLayout = LinearLayout(context)
    var tabCount: Int = 0
        protected set
    protected var currentPosition: Int = 0
    protected var indicatorHeight: Float = dp(2f)
    protected var indicatorBottomMargin: Float = 0f

    private var titles: List<String> = emptyList()
    private var viewPager: ViewPager? = null
    private var positionOffset: Float = 0f
    private var tabSpaceEqual = false
    private var tabPadding: Float = dp(10f)
    private var textBold = TEXT_BOLD_NONE
    private var indicatorWidthEqualTitle = false
    private var indicatorInterpolator: IndicatorInterpolator = IndicatorInterpolator
    private var operationEnabled = true
    private var textSelectColor = Color.BLACK
    private var textUnselectColor = Color.GRAY
    private var selectListener: OnTabSelectListener? = null
    private var changeListener: OnTabChangeListener? = null
    private val indicatorRect = RectF()
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
            currentPosition = position
            positionOffset = offset
            scrollToTab(position)
            invalidate()
        }

        override fun onPageSelected(position: Int) {
            updateTabSelection(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            pagerScrollState = state
        }
    }

    init {
        isFillViewport = true
        setWillNotDraw(false)
        isHorizontalScrollBarEnabled = false
        addView(tabsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private var pagerScrollState = ViewPager.SCROLL_STATE_IDLE
    private var tabDragged = false

    /** Whether the pager behind the strip is at rest. */
    val isViewPagerScrollIdle: Boolean
        get() = pagerScrollState == ViewPager.SCROLL_STATE_IDLE

    /** Whether the strip itself is at rest, not held or dragged by a finger. */
    fun isTabScrollIdle(): Boolean = !tabDragged

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        tabDragged = ev.actionMasked == MotionEvent.ACTION_DOWN || ev.actionMasked == MotionEvent.ACTION_MOVE
        return super.onTouchEvent(ev)
    }

    /** Attaches the strip to the pager, one tab for each title. */
    fun setViewPager(vp: ViewPager, titles: List<String>) {
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = vp
        this.titles = titles
        vp.addOnPageChangeListener(pageListener)
        currentPosition = vp.currentItem
        notifyDataSetChanged()
    }

    /** Attaches the strip to the pager, one tab for each of its adapter's page titles; a null pager changes nothing. */
    fun setViewPager(viewPager: ViewPager?) {
        val pager = viewPager ?: return
        setViewPager(pager, (0 until (pager.adapter?.count ?: 0)).map { pager.adapter?.getPageTitle(it)?.toString().orEmpty() })
    }

    /** Shows one tab for each title, with no pager behind the strip. */
    fun setTitlesNoViewPager(titles: List<String>) {
        this.titles = titles
        notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        populateTabs()
    }

    /** Renames the tab at the index; an index past the tabs changes nothing. */
    fun updateTabTitle(index: Int, title: String) {
        if (index !in titles.indices) return
        titles = titles.toMutableList().also { it[index] = title }
        tabsContainer.getChildAt(index)?.findViewById<TextView>(R.id.tv_tab_title)?.text = title
    }

    /** The selected tab; setting it moves the pager to that page. */
    var currentTab: Int
        get() = currentPosition
        set(value) {
            currentPosition = value
            viewPager?.currentItem = value
            updateTabSelection(value)
        }

    fun setTabSpaceEqual(tabSpaceEqual: Boolean) {
        this.tabSpaceEqual = tabSpaceEqual
        updateTabStyles()
    }

    /** The padding on each side of a title, in dp. */
    fun setTabPadding(tabPaddingDp: Float) {
        tabPadding = dp(tabPaddingDp)
        updateTabStyles()
    }

    /** 0: no title is bold; 1: the selected title is; 2: every title is. */
    fun setTextBold(textBold: Int) {
        this.textBold = textBold
        updateTabStyles()
    }

    fun setIndicatorWidthEqualTitle(indicatorWidthEqualTitle: Boolean) {
        this.indicatorWidthEqualTitle = indicatorWidthEqualTitle
        invalidate()
    }

    fun setIndicatorInterpolator(interpolator: IndicatorInterpolator) {
        indicatorInterpolator = interpolator
    }

    /** While off, taps on the tabs are ignored. */
    fun setOperationEnabled(enabled: Boolean) {
        operationEnabled = enabled
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        selectListener = listener
    }

    fun setOnTabSelectListener(listener: OnTabChangeListener) {
        changeListener = listener
    }

    protected open fun populateTabs() {
        tabsContainer.removeAllViews()
        tabCount = titles.size
        for (i in 0 until tabCount) {
            val tabView = BuzzFeedTabView(mContext)
            tabsContainer.addView(tabView, i)
            bindTab(i, titles[i], tabView)
        }
        updateTabStyles()
    }

    protected fun bindTab(position: Int, title: String, tabView: View) {
        tabView.findViewById<TextView>(R.id.tv_tab_title)?.apply {
            text = title
            setSingleLine(true)
        }
        tabView.setOnClickListener { if (operationEnabled) onTabClick(it) }
        tabView.layoutParams = if (tabSpaceEqual) {
            LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        } else {
            LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        }
    }

    protected fun updateTabStyles() {
        for (i in 0 until tabsContainer.childCount) {
            val tabView = tabsContainer.getChildAt(i)
            if (!tabSpaceEqual) {
                tabView.setPadding(tabPadding.toInt(), 0, tabPadding.toInt(), 0)
            }
            tabView.findViewById<TextView>(R.id.tv_tab_title)?.let { title ->
                val selected = i == currentPosition
                title.setTextColor(if (selected) textSelectColor else textUnselectColor)
                val bold = textBold == TEXT_BOLD_BOTH || (textBold == TEXT_BOLD_WHEN_SELECT && selected)
                title.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }

    protected open fun onTabClick(view: View) {
        val position = tabsContainer.indexOfChild(view)
        if (position == -1) return
        if ((viewPager?.currentItem ?: currentPosition) != position) {
            viewPager?.currentItem = position
            if (viewPager == null) updateTabSelection(position)
            selectListener?.onTabSelect(position)
            changeListener?.onPageSelected(position)
        } else {
            selectListener?.onTabReselect(position)
        }
    }

    private fun updateTabSelection(position: Int) {
        currentPosition = position
        updateTabStyles()
        updateIndicator()
        invalidate()
    }

    /** Places the indicator under the current tab, or under its title alone. */
    protected fun updateIndicator() {
        val tabView = tabsContainer.getChildAt(currentPosition) ?: return
        var left = tabView.left.toFloat()
        var right = tabView.right.toFloat()
        if (indicatorWidthEqualTitle) {
            tabView.findViewById<TextView>(R.id.tv_tab_title)?.let {
                left = tabView.left + it.left.toFloat()
                right = tabView.left + it.right.toFloat()
            }
        }
        indicatorRect.set(left, height - indicatorHeight - indicatorBottomMargin, right, height - indicatorBottomMargin)
    }

    /** Scrolls the strip so that the tab at the position is centred. */
    protected fun scrollToTab(position: Int) {
        val tabView = tabsContainer.getChildAt(position) ?: return
        smoothScrollToOffset(tabView.left - (width - tabView.width) / 2, 0)
    }

    protected open fun smoothScrollToOffset(x: Int, y: Int) {
        scrollTo(x, y)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (tabCount == 0) return
        updateIndicator()
        val next = tabsContainer.getChildAt(currentPosition + 1)
        if (positionOffset > 0f && next != null) {
            // The two ends move with the interpolator's fractions towards the next tab.
            val left = indicatorRect.left + (next.left - indicatorRect.left) * indicatorInterpolator.getLeftFraction(positionOffset)
            val right = indicatorRect.right + (next.right - indicatorRect.right) * indicatorInterpolator.getRightFraction(positionOffset)
            indicatorRect.left = left
            indicatorRect.right = right
        }
        canvas.drawRect(indicatorRect, indicatorPaint)
    }

    private fun dp(value: Float): Float = value * resources.displayMetrics.density

    companion object {
        const val TEXT_BOLD_NONE = 0
        const val TEXT_BOLD_WHEN_SELECT = 1
        const val TEXT_BOLD_BOTH = 2
    }
}
