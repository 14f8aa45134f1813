/*
 * Turns RecyclerView scroll callbacks into edge and direction events for subclasses.
 */
package com.bytedance.i18n.im.conversation_detail.util

import androidx.recyclerview.widget.RecyclerView

abstract class ConversationScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onReachTop()

    abstract fun onReachBottom()

    abstract fun onScrollUp()

    abstract fun onScrollDown()

    fun handleScrollUp(dy: Int) {
        onScrollUp()
    }

    fun handleScrollDown(dy: Int) {
        onScrollDown()
    }

    /**
     * The top check wins, so a list that cannot scroll either way reports only onReachTop. A dy of
     * 0 fires no direction callback, but the edge checks still run.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when {
            !recyclerView.canScrollVertically(-1) -> onReachTop()
            !recyclerView.canScrollVertically(1) -> onReachBottom()
        }

        when {
            dy < 0 -> handleScrollUp(dy)
            dy > 0 -> handleScrollDown(dy)
        }
    }
}
