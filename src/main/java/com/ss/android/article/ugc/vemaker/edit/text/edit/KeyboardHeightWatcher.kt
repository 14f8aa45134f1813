/*
 * Watches the activity's visible window height through a global layout listener registered at
 * construction, and reports large height changes to an optional Listener as keyboard show and hide
 * events; removeLayoutListener must be called to stop the callbacks.
 */
package com.ss.android.article.ugc.vemaker.edit.text.edit

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardHeightWatcher(
    activity: Activity
) {
    interface Listener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden(height: Int)
    }

    private val decorView: View = activity.window.decorView
    private var lastHeight: Int = 0
    private var listener: Listener? = null

    fun getListener(): Listener? {
        return listener
    }

    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val rect = Rect()

            decorView.getWindowVisibleDisplayFrame(rect)

            val displayHeight = rect.height()

            when {
                // The first layout stores its height as the baseline and reports nothing.
                lastHeight == 0 ->
                    lastHeight = displayHeight
                lastHeight == displayHeight -> {
                    // just omit
                }
                // Only changes over 200 pixels count, so small resizes are ignored; for example,
                // 1800 dropping to 1100 reports 700 as shown, and the baseline becomes 1100.
                lastHeight - displayHeight > 200 -> {
                    // 说明是键盘出现了
                    listener?.onKeyboardShown(lastHeight - displayHeight)
                    lastHeight = displayHeight
                }
                displayHeight - lastHeight > 200 -> {
                    // 说明键盘隐藏了
                    listener?.onKeyboardHidden(displayHeight - lastHeight)
                    lastHeight = displayHeight
                }
            }
        }
    }

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun removeLayoutListener() {
        // Errors during removal are swallowed.
        try {
            decorView.viewTreeObserver
                .removeGlobalOnLayoutListener(globalLayoutListener)
        } catch (e: Exception) {

        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
