package com.ss.android.buzz.base

/** A page whose swipe between items can be switched off, as while the user drags a seek bar. */
interface SwipeControllable {
    fun setSwipeEnabled(enabled: Boolean)
}
