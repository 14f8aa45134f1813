/*
 * Forwards each scroll offset change of a NestedScrollView to one optional listener, after the
 * base class has handled it.
 */
package com.ss.android.buzz.hobbies.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class ObservableNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * Holds at most one listener, and a later set replaces it; while null, scrolls go unreported.
     */
    private var onScrollChangedListener: OnScrollChangedListener? = null

    fun setOnScrollChangedListener(onScrollChangedListener: OnScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener
    }

    interface OnScrollChangedListener {
        fun onScrollChanged(
            scrollView: ObservableNestedScrollView,
            x: Int,
            y: Int,
            oldX: Int,
            oldY: Int
        )
    }

    /**
     * Made public, so outside code can call it too. super runs first, so the listener sees the new
     * and old offsets only after the scroll view's own handling.
     */
    public override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        onScrollChangedListener?.onScrollChanged(this, x, y, oldX, oldY)
    }
}
