/*
 * Reports soft keyboard show and hide events, with a height, by watching the visible display frame
 * of a popup window laid over the activity. The popup uses resize soft input mode, so each
 * keyboard change triggers onGlobalLayout. That method compares the visible height with the
 * largest height seen so far. setListener supplies the callback, and release detaches the
 * observer, drops the listener and dismisses the popup.
 */
package com.bytedance.i18n.im.publisher

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import com.ss.android.article.ugc.vemaker.edit.text.edit.KeyboardHeightWatcher

// Zero-width popup that resizes with the soft keyboard, used to measure the keyboard height.
class KeyboardHeightWindow(val activity: Activity) : PopupWindow(activity),
    ViewTreeObserver.OnGlobalLayoutListener {
    private val anchorView: View
    private var listener: KeyboardHeightWatcher.Listener? = null
    /**
     * Largest visible height seen, taken as the height with no keyboard.
     */
    private var fullHeight = 0
    private var previousHeight = 0

    init {
        anchorView = View(activity)
        try {
            anchorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        } catch (e: Exception) {
        }
        contentView = anchorView
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        val rootView: View = activity.window.decorView
        // Posted so showing happens after the current pass, when the decor view can supply a
        // window; errors from showing are ignored.
        rootView.post {
            try {
                showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, 0, 0)
            } catch (e: Exception) {
            }
        }
    }

    fun release() {
        listener = null
        try {
            anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        anchorView.getWindowVisibleDisplayFrame(rect)
        val displayHeight = rect.height()
        updateFullHeight(displayHeight)
        // The first layout only records a baseline.
        if (previousHeight == 0) {
            previousHeight = displayHeight
            return
        }
        if (previousHeight == displayHeight) {
            return
        }
        // A visible area shrunk by more than 200px is taken as the keyboard being shown
        if (fullHeight - displayHeight > 200) {
            // Example: with a full height of 2000 and a visible height of 1200, 800 is reported as
            // the keyboard height.
            listener?.onKeyboardShown(fullHeight - displayHeight)
            previousHeight = displayHeight
            return
        } else if (fullHeight == displayHeight) {
            // Only a return to the full height counts as hidden; in-between changes of 200 px or
            // less are ignored and leave previousHeight unchanged.
            listener?.onKeyboardHidden(displayHeight - previousHeight)
            previousHeight = displayHeight
        }
    }

    fun setListener(listener: KeyboardHeightWatcher.Listener?) {
        this.listener = listener
    }

    private fun updateFullHeight(displayHeight: Int) {
        if (displayHeight > fullHeight) {
            fullHeight = displayHeight
        }
    }
}
