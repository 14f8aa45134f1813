package com.ss.android.buzz.immersive.helper

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.immersive.scroll.ImmersiveScrollCallback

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

    /** The user's slides from card to card since the stay began. */
    var slideCount: Int = 0
        private set
    private var startPosition = 0
    private var lastOffset = 0f
    private var maxOffset = 0f
    private var totalOffset = 0f
    private var firstScroll = true

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snapped = snapHelper.findSnapView(recyclerView.layoutManager) ?: return
                val position = recyclerView.getChildAdapterPosition(snapped)
                if (position != currentPosition && position >= 0) {
                    slideCount++
                    updatePosition(position, true)
                }
            }
        }
    }

    fun attach(recyclerView: RecyclerView) {
        if (this.recyclerView === recyclerView) return
        this.recyclerView?.removeOnScrollListener(scrollListener)
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        currentPosition = startPosition
    }

    fun setStartPosition(position: Int) {
        startPosition = position
    }

    /**
     * The card at position is in front; with notify, the page's ImmersiveScrollCallback (kept in
     * the feed context under ImmersiveListener) moves the focus to it from the card before.
     */
    fun updatePosition(position: Int, notify: Boolean) {
        val previous = currentPosition
        currentPosition = position
        val list = recyclerView ?: return
        val adapter = list.adapter as? FeedExtendAdapter ?: return
        if (notify) {
            (adapter.feedContext[ImmersiveListener::class.java] as? ImmersiveScrollCallback)
                ?.onFocusChanged(list, adapter, position, previous, true)
        }
    }

    /** A new stay begins: its slides are counted anew. */
    fun clearStayTime() {
        slideCount = 0
    }

    fun setLastOffset(offset: Float) {
        lastOffset = offset
    }

    fun setMaxOffset(offset: Float) {
        maxOffset = offset
    }

    fun setTotalOffset(offset: Float) {
        totalOffset = offset
    }

    fun setFirstScroll(first: Boolean) {
        firstScroll = first
    }

    /** Shows that the list pages upwards: it lifts by offset pixels and settles back. */
    fun showGuide(offset: Int, list: RecyclerView?) {
        list ?: return
        list.smoothScrollBy(0, offset)
        list.postDelayed({ list.smoothScrollBy(0, -offset) }, GUIDE_DURATION)
    }

    /** The video of the card whose cover was last tapped, as its cover's presenter hands it on. */
    var currentVideo: BuzzVideo? = null
        private set

    fun bindVideo(video: BuzzVideo?) {
        currentVideo = video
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
        updatePosition(position, true)
    }

    /** Scrolls to the card after the one in front, if there is one. */
    fun scrollToNext() {
        val list = recyclerView ?: return
        val next = currentPosition + 1
        if (next < (list.adapter?.itemCount ?: 0)) {
            list.smoothScrollToPosition(next)
            updatePosition(next, true)
        }
    }

    fun scrollToNextCard() = scrollToNext()

    fun setBlackMaskVisible(visible: Boolean) {
        recyclerView?.foreground = if (visible) ColorDrawable(MASK_COLOR) else null
    }

    companion object {
        private val MASK_COLOR = Color.argb(0x99, 0, 0, 0)
        private const val GUIDE_DURATION = 600L
    }
}
