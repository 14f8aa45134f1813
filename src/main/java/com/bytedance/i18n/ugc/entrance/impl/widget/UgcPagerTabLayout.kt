/*
 * Draws the entrance tabs as equal-width text views, built in list order, so child index i always
 * matches tab i. The selection is kept as a nullable index. setupTabs rebuilds the views and
 * clears the selection, after which selectTab restyles the children and notifies the one listener.
 */
package com.bytedance.i18n.ugc.entrance.impl.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The entrance's row of tabs: one title each, a dot on a tab that is new, and one tab selected at
 * a time.
 */
class UgcPagerTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * title is a string resource id. value is whatever the caller uses to tell tabs apart.
     */
    class Tab<T : Any>(val title: Int, val value: T, val withDot: Boolean = false, val textColor: Int)

    interface OnTabSelectedListener {
        /**
         * fromIndex and fromTab are null on the first selection after setupTabs.
         */
        fun onTabSelected(fromIndex: Int?, fromTab: Tab<out Any>?, toIndex: Int, toTab: Tab<out Any>)
    }

    private var tabs: List<Tab<out Any>> = emptyList()
    /**
     * Null means no tab is selected yet.
     */
    private var selected: Int? = null
    private var listener: OnTabSelectedListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setupTabs(vararg items: Tab<out Any>) {
        removeAllViews()
        tabs = items.toList()
        // Resetting to null means the next selectTab always notifies the listener, even for index
        // 0.
        selected = null
        tabs.forEachIndexed { index, tab ->
            addView(TextView(context).apply {
                // A tab that is new shows its title followed by a space and a bullet.
                text = if (tab.withDot) "${context.getString(tab.title)} \u2022" else context.getString(tab.title)
                setTextColor(tab.textColor)
                gravity = Gravity.CENTER
                setPadding(24, 24, 24, 24)
                // A click on an already selected tab ends at the same-index check and does
                // nothing.
                setOnClickListener { selectTab(index, true) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.listener = listener
    }

    /** An index outside the tabs selects the first one; selecting the selected tab does nothing. */
    fun selectTab(index: Int, smooth: Boolean) {
        if (tabs.isEmpty()) return
        // For example, with two tabs, index 5 becomes 0. If tab 1 was selected, the listener then
        // gets (1, tabs[1], 0, tabs[0]).
        val to = if (index in tabs.indices) index else 0
        val from = selected
        if (from == to) return
        selected = to
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                isSelected = i == to
                setTypeface(null, if (i == to) Typeface.BOLD else Typeface.NORMAL)
            }
        }
        // Called only after the styles have changed. An index that was already selected returns
        // earlier, so the listener does not fire for it.
        listener?.onTabSelected(from, from?.let { tabs[it] }, to, tabs[to])
    }
}
