/*
 * Keeps a scrollable tab strip in step with a RecyclerView whose items are RecTabBean entries
 * grouped by tab title. setupWithRecyclerView must run first: it takes the titles from the map
 * keys, builds the tab views and registers the scroll listener. While the list scrolls, the title
 * with the most visible items becomes the current tab, and the indicator and strip catch up once
 * scrolling stops. Tapping a tab moves them at once and tells the listener.
 */
package com.ss.android.uilib.tablayout

import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.tablayout.widget.BuzzFeedTabView
import me.drakeet.multitype.MultiTypeAdapter
import world.social.group.video.share.R

class SlidingTabLayoutForRecView : SlidingTabLayout {

  private lateinit var recyclerView: RecyclerView
  private lateinit var tabMap: Map<String, List<RecTabBean>>
  private lateinit var layoutManager: LinearLayoutManager
  private var tabTitles: List<String>? = null
  private lateinit var listener: OnTabSelectListener

  /**
   * Set by a tab click so the scroll listener ignores the list scrolls it causes; cleared when the
   * list goes idle.
   */
  private var clickScrolling: Boolean = false
  /**
   * Tab the indicator was last moved to; compared with currentPosition to see whether scrolling
   * changed the tab.
   */
  private var previousPosition = 0
  private var movingForward = false
  private var indicatorWidth = 0f
  /**
   * Makes the first onScrolled call a no-op.
   */
  private var awaitingScroll = true

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  /**
   * Reuses existing tab views, appending or trimming until the child count matches the title
   * count, then rebinds all of them; the !! throws if tabTitles was never set by
   * setupWithRecyclerView.
   */
  override fun populateTabs() {
    val oldChildCount = tabsContainer.childCount
    tabCount = tabTitles!!.size
    for (i in oldChildCount until tabCount) { // add new tab views
      val tabView = BuzzFeedTabView(mContext)
      tabsContainer.addView(tabView, i)
    }
    if (oldChildCount > tabCount) { // remove tab views if the data set has shrunk
      tabsContainer.removeViews(tabCount, oldChildCount - tabCount)
    }
    // Now bind them
    for (i in 0 until tabCount) {
      val tabView = tabsContainer.getChildAt(i)
      bindTab(i, tabTitles!![i], tabView)
    }
    updateTabStyles()
  }

  interface OnTabSelectListener {
    fun onTabSelected(tabTitle: String)
  }

  private fun notifyTabSelected(position: Int) {
    // Skips -1, which indexOfChild returns for a view that is not a tab.
    if (position != -1) {
      val tabTitle = tabTitles!![position]
      listener.onTabSelected(tabTitle)
    }
  }

  private fun setIndicatorPos(position: Float) {
    indicatorRect.set(position, indicatorTop, position + indicatorWidth, indicatorBottom)
    invalidate()
  }

  /**
   * Moves the indicator and strip right away, then notifies; clickScrolling stops the scroll
   * listener from overriding this choice.
   */
  override fun onTabClick(view: View) {
    currentPosition = tabsContainer.indexOfChild(view)
    movingForward = previousPosition < currentPosition
    previousPosition = currentPosition
    clickScrolling = true
    updateIndicator()
    scrollToTab(currentPosition)
    notifyTabSelected(currentPosition)
  }

  override fun smoothScrollToOffset(x: Int, y: Int) {
    smoothScrollTo(x, y)
  }

  private val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      // Applies a tab change found during scrolling only once the list stops, so the indicator
      // does not jump on every scroll frame.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        clickScrolling = false
        if (previousPosition != currentPosition) {
          updateIndicator()
          scrollToTab(currentPosition)
          invalidate()
          previousPosition = currentPosition
        }
      }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      // ignore scrolls started by a tab click, and the first scroll after setup
      if (clickScrolling || awaitingScroll) {
        // A click-driven scroll also clears awaitingScroll here.
        awaitingScroll = false
        return
      }
      movingForward = dx > 0
      val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
      val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
      val adapter = this@SlidingTabLayoutForRecView.recyclerView.adapter
      (adapter as? MultiTypeAdapter)?.let {
        // Casts each visible item to RecTabBean, so any other item type throws.
        val titles =
          (firstVisibleItem..lastVisibleItem)
            .asSequence().map { i -> it.getItems()[i] }.map { i -> i as RecTabBean }
        titles.groupBy { it.tabTitle }.let { m ->
          if (m.keys.size == 1) return@let
          // Keys by count, so groups of equal size collapse to the later title, and the largest
          // count wins; e.g. 3 items of A and 5 of B give {3=A, 5=B}, choosing B.
          val countMap = m.map { (title, list) -> list.size to title }.toMap()
          countMap[countMap.keys.sorted().last()]?.let {
            val newTabIndex = tabTitles!!.indexOf(it)
            if (newTabIndex != currentPosition) {
              // Only currentPosition changes here; the listener is not notified and the indicator
              // waits for the idle state.
              currentPosition = newTabIndex
            }
          }
        }
      }
    }
  }

  /**
   * Example: height 48, indicatorHeight 3 and margin 2 give top 43 and bottom 46.
   */
  private val indicatorBottom: Float
    get() = height - indicatorBottomMargin

  private val indicatorTop: Float
    get() = height - indicatorHeight - indicatorBottomMargin

  private val indicatorRect: RectF = RectF()
  val TAG: String = SlidingTabLayoutForRecView::class.java.simpleName
  private val indicatorPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = ResourcesCompat.getColor(resources, R.color.aw, null)
  }
  private val animDuration: Long = 300

  fun setupWithRecyclerView(recView: RecyclerView, tabMap: Map<String, List<RecTabBean>>, selectIndex: Int, listener: OnTabSelectListener) {
    this.tabMap = tabMap
    // Tab order follows the map's iteration order.
    val list = tabMap.map { (title, _) -> title }

    // An empty map returns before anything is stored or registered, so no tabs are built.
    if (list.isEmpty()) return
    this.tabTitles = list
    this.recyclerView = recView
    this.listener = listener
    // The cast throws if the list uses another layout manager type.
    layoutManager = recView.layoutManager as LinearLayoutManager
    recyclerView.addOnScrollListener(scrollListener)

    // Negative indexes clamp to the first tab; equal positions mean the first idle state triggers
    // no catch-up.
    currentPosition = maxOf(0, selectIndex)
    previousPosition = maxOf(0, selectIndex)
    populateTabs()
    invalidate()
  }
}
