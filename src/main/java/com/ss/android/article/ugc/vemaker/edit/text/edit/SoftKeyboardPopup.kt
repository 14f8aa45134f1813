/*
 * Detects the soft keyboard through an invisible full-height popup in adjust-resize mode, so its
 * visible frame shrinks when the keyboard opens. Each layout of its content view compares that
 * frame's height with the previous one and reports large changes to the
 * KeyboardHeightWatcher.Listener given to setListener.
 */
package com.ss.android.article.ugc.vemaker.edit.text.edit

import android.app.ActionBar
import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * 软件盘回调popup
 */
class SoftKeyboardPopup(
    val activity: Activity
) : PopupWindow(activity), ViewTreeObserver.OnGlobalLayoutListener {
    private var listener: KeyboardHeightWatcher.Listener? = null

    val rootView = View(activity)
    private var previousHeight = 0

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
        this.contentView = rootView
        // Zero width keeps the popup from covering content, while its height follows the window.
        this.width = 0
        this.height = ActionBar.LayoutParams.MATCH_PARENT
        setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        inputMethodMode = INPUT_METHOD_NEEDED
        val decorView = activity.window.decorView
        // Showing is posted to the decor view's queue, so it runs later rather than during
        // construction; any exception from showAtLocation is ignored, which leaves the popup
        // unshown.
        decorView.post(object : Runnable {
            override fun run() {
                try {
                    showAtLocation(
                        activity.window.decorView,
                        Gravity.NO_GRAVITY,
                        0,
                        0
                    )
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun onGlobalLayout() {
        val rect = Rect()

        rootView.getWindowVisibleDisplayFrame(rect)

        val displayHeight = rect.height()
        val tempPreviousHeight = previousHeight

        // As in KeyboardHeightWatcher, the first height is the baseline, and changes of 200 pixels
        // or less leave it unchanged; for example, 1200 after 1900 reports 700 as shown.
        if (tempPreviousHeight == 0) {
            previousHeight = displayHeight
            return
        }

        if (tempPreviousHeight == displayHeight) {
            return
        }

        if (tempPreviousHeight - displayHeight > 200) {
            listener?.onKeyboardShown(tempPreviousHeight - displayHeight)
            previousHeight = displayHeight
            return
        }

        if (displayHeight - tempPreviousHeight > 200) {
            listener?.onKeyboardHidden(displayHeight - tempPreviousHeight)
            previousHeight = displayHeight
        }
    }

    fun setListener(listener: KeyboardHeightWatcher.Listener?) {
        this.listener = listener
    }
}
