/*
 * A RecyclerView whose touch interception can be claimed by an outside listener before its own
 * logic runs.
 */
package com.bytedance.i18n.im.conversation_detail.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class ConversationRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    @JvmField
    var interceptListener: OnInterceptTouchListener? = null

    fun setOnInterceptTouchListener(listener: OnInterceptTouchListener) {
        interceptListener = listener
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // When the listener returns true, the event is intercepted and super is not called; a null
        // listener or false defers to the normal RecyclerView check.
        return interceptListener?.onInterceptTouch(e) == true || super.onInterceptTouchEvent(e)
    }

    interface OnInterceptTouchListener {
        fun onInterceptTouch(e: MotionEvent): Boolean
    }
}
