package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout

/** Holds a web page's full-screen video; the back key asks its listener to hide it. */
class FullscreenVideoFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    interface Listener {
        fun onHide()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && listener != null) {
            listener?.onHide()
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
