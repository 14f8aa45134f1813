package com.ss.android.buzz.comment.framework

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * The root of a comment sheet: dragging it down, where its listener allows, or closing it hands the
 * sheet back to its listener to dismiss.
 */
class CommentRootView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface DragDismissListener {
        /** Whether a downward drag that starts on view may dismiss the sheet. */
        fun canDragDismiss(view: View): Boolean

        /** The sheet was dragged down, or closed, and goes away. */
        fun onOutsideDrag(view: View)
    }

    /** The same, for the comment list dialog: a drag or a close hands the sheet to onRootViewClick. */
    interface DragListener {
        fun isDragAllowed(view: View): Boolean

        fun onRootViewClick(v: View)
    }

    /** Told when a sheet that stands in a comment page closes. */
    interface Callback {
        fun onDismiss(view: View)
    }

    private var canDrag: (View) -> Boolean = { false }
    private var onClose: (View) -> Unit = {}
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f

    fun setOnDragListener(listener: DragDismissListener) {
        canDrag = listener::canDragDismiss
        onClose = listener::onOutsideDrag
    }

    fun setOnDragListener(listener: DragListener) {
        canDrag = listener::isDragAllowed
        onClose = listener::onRootViewClick
    }

    fun setDrawBlackBg(draw: Boolean) {
        setBackgroundColor(if (draw) Color.argb(0x99, 0, 0, 0) else Color.TRANSPARENT)
    }

    fun close() {
        onClose(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> return ev.y - downY > touchSlop && canDrag(this)
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A drag of a quarter of the sheet's height, where allowed, dismisses it.
        if (event.actionMasked == MotionEvent.ACTION_UP && event.y - downY > height / 4f && canDrag(this)) {
            close()
        }
        return true
    }
}
