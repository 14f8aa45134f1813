package com.ss.android.application.article.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * The bottom tab bar: tabs side by side, sharing the width unless a tab is given its own. A click
 * on a tab's view (or on a centre icon bound to a tab) selects that tab; the listeners learn which
 * tab was left and which selected, or that the selected one was clicked again. A tab bound to a
 * centre icon only acts on its click: the selection stays on the tab before it.
 */
class FeedTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val tabs = ArrayList<FeedTabItem>()
    private val listeners = ArrayList<FeedTabListener>()
    private var selected: FeedTabItem? = null
    private val centerTabs = HashSet<FeedTabItem>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    val tabCount: Int
        get() = tabs.size

    fun getTabAt(index: Int): FeedTabItem = tabs[index]

    fun addTab(): FeedTabItem = addTabView(LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

    /** A tab of a fixed width, with the given padding on each side. */
    fun addSizedTab(width: Int, paddingLeft: Int, paddingRight: Int): FeedTabItem {
        val tab = addTabView(LayoutParams(width, LayoutParams.WRAP_CONTENT))
        tab.customView.setPadding(paddingLeft, 0, paddingRight, 0)
        return tab
    }

    private fun addTabView(params: LayoutParams): FeedTabItem {
        val tab = FeedTabItem(tabs.size, FeedTabItemView(context))
        tab.customView.setOnClickListener { onClick(it) }
        tabs.add(tab)
        addView(tab.customView, params)
        return tab
    }

    fun addOnTabSelectedListener(listener: FeedTabListener) {
        listeners.add(listener)
    }

    /** Selects the tab whose view this is; the view of no tab does nothing. */
    fun onClick(view: View?) {
        val tab = tabs.firstOrNull { it.customView === view } ?: return
        if (tab in centerTabs) {
            listeners.toList().forEach { it.onTabSelected(tab) }
            return
        }
        val previous = selected
        if (previous === tab) {
            listeners.toList().forEach { it.onTabReselected(tab) }
            return
        }
        selected = tab
        if (previous != null) {
            listeners.toList().forEach { it.onTabUnselected(previous) }
        }
        listeners.toList().forEach { it.onTabSelected(tab) }
    }

    /** Tabs share the width in equal parts, as many as the bar will hold. */
    fun setTotalCount(count: Int) {
        weightSum = count.toFloat()
    }

    fun setTabWidth(index: Int, width: Int) {
        val params = (tabs.getOrNull(index) ?: return).customView.layoutParams as LayoutParams
        params.width = width
        params.weight = 0f
        tabs[index].customView.layoutParams = params
    }

    fun setFirstLastTabPadding(padding: Int) {
        setPadding(padding, paddingTop, padding, paddingBottom)
    }

    /** The icon drawn over the tab's place acts as the tab itself. */
    fun bindCenterIcon(icon: View?, tab: FeedTabItem) {
        centerTabs.add(tab)
        icon?.setOnClickListener { onClick(tab.customView) }
    }
}
