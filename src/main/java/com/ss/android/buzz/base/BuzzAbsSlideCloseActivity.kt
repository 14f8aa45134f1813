package com.ss.android.buzz.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import com.ss.android.uilib.base.page.AbsActivity

/**
 * An activity that the user closes by dragging it from its left edge to the right: the page follows
 * the finger and finishes once dragged past a third of its width, else it slides back. The intent
 * extra [AbsActivity.EXTRA_SWIPE_BACK_ENABLED] set to false turns this off, and so does a
 * transparent window mode (3), whose page closes by its own gestures.
 */
abstract class BuzzAbsSlideCloseActivity : BuzzAbsActivity() {
    private val edgeWidth by lazy { EDGE_WIDTH_DP * resources.displayMetrics.density }
    private val touchSlop by lazy { ViewConfiguration.get(this).scaledTouchSlop }
    private var downX = 0f
    private var tracking = false
    private var dragging = false
    private var slideCloseEnabled = true
    private var pageTakesGesture = false

    private val content: View? get() = window?.decorView

    /** 1 for an opaque page, 3 for a transparent one that shows the page below it. */
    open fun getWindowMode(): Int = 1

    /** The colour of the page's window: transparent for a page that shows the page below it. */
    open fun getBackgroundColor(): Int = Color.WHITE

    /** The window takes the page's background colour; [dimBehind] dims the page below it. */
    fun setTransparentBackground(dimBehind: Boolean) {
        window.setBackgroundDrawable(ColorDrawable(getBackgroundColor()))
        if (dimBehind) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /** Told at the start of each gesture whether the page itself takes it, so that it does not drag the page. */
    fun dispatchSlideTouch(takenByPage: Boolean) {
        pageTakesGesture = takenByPage
    }

    /** The page is being dragged, [offset] pixels to the right. */
    open fun onPageOffset(offset: Int) {}

    /** Turns the drag-to-close gesture on or off while the page is open. */
    fun setSlideEnable(enable: Boolean) {
        slideCloseEnabled = enable
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!slideCloseEnabled || pageTakesGesture || getWindowMode() == 3 || !intent.getBooleanExtra(EXTRA_SWIPE_BACK_ENABLED, true)) return super.dispatchTouchEvent(ev)
        val page = content ?: return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                tracking = ev.rawX <= edgeWidth
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (tracking) {
                val dx = ev.rawX - downX
                if (!dragging && dx > touchSlop) {
                    dragging = true
                    // The views under the finger stop seeing the gesture from here on.
                    super.dispatchTouchEvent(MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL })
                }
                if (dragging) {
                    page.translationX = dx.coerceAtLeast(0f)
                    onPageOffset(page.translationX.toInt())
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                tracking = false
                dragging = false
                if (ev.actionMasked == MotionEvent.ACTION_UP && page.translationX > page.width / 3f) {
                    page.animate().translationX(page.width.toFloat()).withEndAction {
                        finish()
                        overridePendingTransition(0, 0)
                    }.start()
                } else {
                    page.animate().translationX(0f).start()
                }
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** Off while a gesture of the page's own needs the touches that would drag the page. */
    fun setSlideCloseEnabled(enabled: Boolean) {
        slideCloseEnabled = enabled
    }

    private companion object {
        const val EDGE_WIDTH_DP = 24
    }
}
