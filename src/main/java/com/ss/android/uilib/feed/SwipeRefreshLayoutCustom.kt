package com.ss.android.uilib.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The pull-to-refresh container of the app's lists and feeds. */
open class SwipeRefreshLayoutCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {
    /** Whether a pull now starts a refresh: refreshing is on and the list is at its top. */
    open fun canRefresh(): Boolean = isEnabled && !canChildScrollUp()

    private var scaleView: View? = null
    private var pulled = 0

    /** The view (a header image) that grows with a pull from the top, and shrinks back after. */
    fun setScaleView(view: View?) {
        scaleView = view
    }

    /** Where the spinner rests while refreshing: offset px from the top, scaled in when scale. */
    fun setRefreshOffset(scale: Boolean, offset: Int) = setProgressViewEndTarget(scale, offset)

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        val view = scaleView ?: return
        if (dyUnconsumed < 0 && view.height > 0) {
            pulled -= dyUnconsumed
            val scale = 1f + pulled.toFloat() / view.height / 4
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        pulled = 0
        scaleView?.animate()?.scaleX(1f)?.scaleY(1f)?.start()
    }
}
