package com.ss.android.uilib.viewpager

import android.content.Context
import android.util.AttributeSet

/** The app's pager of tab pages. */
open class NoPreLoadViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPagerFixed(context, attrs)
