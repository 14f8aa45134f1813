/*
 * A LinearLayoutManager whose smoothScrollToPosition runs its own LinearSmoothScroller at a custom
 * speed toward the requested adapter position.
 */
package com.ss.android.dynamic.chatroom.util

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ChatItemLinearLayout(context: Context) : LinearLayoutManager(context) {

    private class SmoothScroller(private val recyclerView: RecyclerView, context: Context) :
        LinearSmoothScroller(context) {

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel, set by screen density: on a 440 dpi screen, 280 / 440 ≈ 0.64
            // ms for each pixel scrolled.
            return 280F / displayMetrics.densityDpi
        }
    }

    private fun scrollSmoothlyTo(recyclerView: RecyclerView, position: Int) {

        val smoothScroller = SmoothScroller(recyclerView, recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        scrollSmoothlyTo(recyclerView, position)
    }

}
