package com.ss.android.buzz.base

/** A page whose own gestures a view turns off while it takes the touch, such as a seek bar's drag. */
interface GestureControllable {
    fun setGestureEnabled(enabled: Boolean)
}
