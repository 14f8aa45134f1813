package com.ss.android.uilib.tablayout

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** A tab strip over an app pager, whose tab titles are the page titles of the pager's adapter. */
class SlidingTabLayoutFitNPLViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SlidingTabLayout(context, attrs) {

    fun setTabs(viewPager: ViewPager, titles: List<String>) = setViewPager(viewPager, titles)

    /** Lays the tabs out again, after the titles or the tab spacing changed. */
    fun updateTabViewUi() = notifyDataSetChanged()
}
