package com.ss.android.buzz.feed.biz

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs block now, or, with waitUntilShown, once the view is first drawn on screen (at once when it
 * already is), so a card bound off screen does not load its animation early.
 */
fun View.visibleOnce(waitUntilShown: Boolean, block: () -> Unit) {
    if (!waitUntilShown || isShown) {
        block()
        return
    }
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            if (isShown) {
                viewTreeObserver.removeOnPreDrawListener(this)
                block()
            }
            return true
        }
    })
}
