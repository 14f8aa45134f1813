package com.ss.android.dynamic.publisher.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard, and tells whether it is up.
 */
object KeyboardUtils {
    /** The part of the window's height that the keyboard must cover to count as shown. */
    private const val SHOWN_RATIO = 0.15f

    private fun inputManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    @JvmStatic
    fun showKeyboard(context: Context, view: View?) {
        view ?: return
        view.requestFocus()
        inputManager(context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) {
        view ?: return
        inputManager(context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(context: Context, window: Window?) {
        window ?: return
        hideKeyboard(context, window.currentFocus ?: window.decorView)
    }

    /**
     * True when the visible frame of the view's window is short of its root by more than
     * [SHOWN_RATIO] of the root's height: the keyboard covers that part.
     */
    @JvmStatic
    fun isKeyboardShown(view: View?): Boolean {
        val root = view?.rootView ?: return false
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        return root.height - visible.bottom > root.height * SHOWN_RATIO
    }
}
