package com.ss.android.buzz.comment.likes

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import com.ss.android.buzz.comment.framework.CommentRootView

/**
 * The root of the likes list: a downward drag that starts on a child that its listener lets drag,
 * or dismiss(), closes the list through the listener.
 */
class BuzzLikeListDragWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnDragListener : CommentRootView.Callback {
        /** Whether a downward drag that starts on view may close the list. */
        fun canDrag(view: View): Boolean
    }

    private var listener: OnDragListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f

    init {
        orientation = VERTICAL
    }

    fun setOnDragListener(listener: OnDragListener) {
        this.listener = listener
    }

    fun dismiss() {
        listener?.onDismiss(this)
    }

    private fun childAt(y: Float): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { y >= it.top && y < it.bottom }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> return ev.y - downY > touchSlop && childAt(downY)?.let { listener?.canDrag(it) } == true
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A drag of a quarter of the list's height closes it.
        if (event.actionMasked == MotionEvent.ACTION_UP && event.y - downY > height / 4f) {
            dismiss()
        }
        return true
    }
}
