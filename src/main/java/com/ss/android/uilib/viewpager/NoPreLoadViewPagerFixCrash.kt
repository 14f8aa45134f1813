package com.ss.android.uilib.viewpager

import android.content.Context
import android.util.AttributeSet

/** The app's pager of tab pages, which drops a touch event that the platform pager fails on (see ViewPagerFixed). */
class NoPreLoadViewPagerFixCrash @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NoPreLoadViewPager(context, attrs)
