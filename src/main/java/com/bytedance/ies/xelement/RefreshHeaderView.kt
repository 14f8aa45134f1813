/*
 * A FrameLayout that implements f by returning itself as its view and showing one or more child
 * views supplied from outside. Every callback from f does nothing or returns a fixed value, so the
 * content shows only what callers attach.
 */
package com.bytedance.ies.xelement

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lynx.smartrefresh.layout.a.f
import com.lynx.smartrefresh.layout.a.h
import com.lynx.smartrefresh.layout.a.i
import com.lynx.smartrefresh.layout.constant.RefreshState
import com.lynx.smartrefresh.layout.constant.b

class RefreshHeaderView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), f {
    /**
     * Returning this container means anything added through attachHeaderView is what appears as
     * the header.
     */
    override fun getView(): View = this

    // SpinnerStyle.Translate
    override fun getSpinnerStyle(): b = b.a
    /**
     * Each call adds one more child and nothing removes earlier ones, so repeated calls stack
     * views in the frame. The child fills the width, and its height follows its own content.
     */
    fun attachHeaderView(refreshHeaderView: View) {
        addView(refreshHeaderView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Returns false on every call.
     */
    override fun a(): Boolean { return false }
    /**
     * Returns 0 whatever success is.
     */
    override fun a(refreshLayout: i, success: Boolean): Int {
        return 0
    }
    override fun a(kernel: h, height: Int, maxDragHeight: Int) {
    }
    override fun a(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }
    override fun setPrimaryColors(vararg colors: Int) {
    }
    override fun a(percent: Float, offset: Int, offsetMax: Int) {
    }
    override fun a(refreshLayout: i, height: Int, maxDragHeight: Int) {
    }
    override fun b(refreshLayout: i, height: Int, maxDragHeight: Int) {
    }
    override fun a(refreshLayout: i, oldState: RefreshState, newState: RefreshState) {
    }
}
