package com.ss.android.buzz.immersive.helper

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages the immersive list one card at a time and keeps the position of the card in front. While
 * the title is slid away, a black mask darkens the list.
 */
class ImmersiveScrollHelper {
    private val snapHelper = PagerSnapHelper()
    private var recyclerView: RecyclerView? = null

    /** The card in front, -1 before the list is attached. */
    var currentPosition: Int = -1
        private set

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snapped = snapHelper.findSnapView(recyclerView.layoutManager) ?: return
                currentPosition = recyclerView.getChildAdapterPosition(snapped)
            }
        }
    }

    fun attach(recyclerView: RecyclerView) {
        if (this.recyclerView === recyclerView) return
        this.recyclerView?.removeOnScrollListener(scrollListener)
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        currentPosition = 0
    }

    /** The card at position started to play: it is the one in front now. */
    fun bindData(position: Int) {
        if (position >= 0) currentPosition = position
    }

    /** The card in front, in the form that the immersive components call. */
    fun currentPosition(): Int = currentPosition

    /** Scrolls to the card at position, which is in front then. */
    fun scrollToPosition(position: Int) {
        val list = recyclerView ?: return
        list.smoothScrollToPosition(position)
        currentPosition = position
    }

    /** Scrolls to the card after the one in front, if there is one. */
    fun scrollToNext() {
        val list = recyclerView ?: return
        val next = currentPosition + 1
        if (next < (list.adapter?.itemCount ?: 0)) {
            list.smoothScrollToPosition(next)
            currentPosition = next
        }
    }

    fun setBlackMaskVisible(visible: Boolean) {
        recyclerView?.foreground = if (visible) ColorDrawable(MASK_COLOR) else null
    }

    companion object {
        private val MASK_COLOR = Color.argb(0x99, 0, 0, 0)
    }
}
