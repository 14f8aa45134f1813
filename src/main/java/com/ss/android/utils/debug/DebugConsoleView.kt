/*
 * Shows log lines in a RecyclerView inside a RelativeLayout. The view itself never intercepts
 * hover events and never consumes touch events.
 */
package com.ss.android.utils.debug

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

class DebugConsoleView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(ctx, attrs, defStyleAttr) {
    /**
     * Because this is lateinit, reading it before setOnCloseListener is called throws.
     */
    lateinit var mOnClose: () -> Unit

    fun setOnCloseListener(listener: () -> Unit) {
        this.mOnClose = listener
    }

    val data = ArrayList<String>()
    fun appendLog(line: String) {
        // Posting makes the list change and the adapter notify run together on the view's thread.
        // The inserted position is the new last index.
        post {
            data.add(line)
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyItemInserted(data.size - 1)
        }
    }

    override fun onInterceptHoverEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

}
