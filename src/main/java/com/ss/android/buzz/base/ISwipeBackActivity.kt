package com.ss.android.buzz.base

/** An activity that the user can close by swiping it away; its pages may turn that off for a while. */
interface ISwipeBackActivity {
    fun setSwipeBackEnabled(enabled: Boolean)
}
