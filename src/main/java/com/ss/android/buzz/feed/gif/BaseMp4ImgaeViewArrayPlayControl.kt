/*
 * Keeps an ordered list of indexed PlayItems and a cursor, currentIndex, into it, and plays the
 * current item, wrapping to the first after the last. stop sends playback statistics for every
 * item through the event bus, then stops the current item. destroy stops and clears all items.
 * Subclasses must override onPageSelected, which throws here.
 */
package com.ss.android.buzz.feed.gif

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.params.EventParamHelper

open class BaseMp4ImgaeViewArrayPlayControl(private val context: Context,
                                            private val eventParamHelper: EventParamHelper) : PlayControl {
    /**
     * Each pair holds the caller's index and the item. addItem appends, so list order is call
     * order, not index order.
     */
    val items: MutableList<Pair<Int, PlayItem>> = mutableListOf()
    var currentIndex = 0
    var playing = false
    var state: State = State.NOT_ACTIVE
    open var progressLiveData: MutableLiveData<Any>? = null

    override fun addItem(index: Int, item: PlayItem): Boolean {
        return items.add(index to item)
    }

    override fun release() {
    }

    val nextPair: Pair<Int, PlayItem>
        get() = items[nextIndex(currentIndex)]

    val nextItem: PlayItem
        get() = nextPair.second

    val currentPair: Pair<Int, PlayItem>
        get() = items[currentIndex]

    val currentItem: PlayItem
        get() = currentPair.second

    fun nextIndex(currentIndex: Int): Int {
        // Wraps around: with 3 items, index 2 gives 0. An empty list throws ArithmeticException
        // here.
        return (currentIndex + 1) % items.size
    }

    override open fun onPageSelected(index: Int) {
        throw IllegalArgumentException("please override this fun")
    }

    fun playCurrent(start: Boolean) {
        this.currentItem.play(start, this.progressLiveData)
    }

    override fun stop(): Int {
        // Returns -1 when there is nothing to stop, otherwise the index of the stopped item.
        if (items.size == 0) return -1
        items.forEach { reportStatistics(it) }
        this.currentItem.stop()
        playing = false
        return currentIndex
    }

    override open fun onActiveChanged(active: Boolean) {
        // Ignored when the list is empty, nothing is playing or the control is destroyed;
        // otherwise state becomes NOT_ACTIVE for either value of active.
        if (items.size == 0 || !playing || state == State.DESTROYED) return
        state = State.NOT_ACTIVE
    }

    override fun destroy() {
        playing = false
        state = State.DESTROYED
        items.forEach { it.second.stop() }
        items.clear()
        this.progressLiveData = null
    }

    private fun reportStatistics(item: Pair<Int, PlayItem>) {
        // Items with a duration still at -1 send no event.
        if (item.second.preloadDuration == -1L || item.second.totalDuration == -1L) return
        //统计数据
        eventParamHelper.put("success_count", item.second.successCount)
        eventParamHelper.put("request_count", item.second.requestCount)
        eventParamHelper.put("mp4_gif_preload_duration", item.second.preloadDuration)
        eventParamHelper.put("gif_play_duration", item.second.totalDuration)

        //附加数据
        eventParamHelper.put("pic_ind", item.first)

        // The same helper is reused for every item, so each event overwrites the keys the last one
        // set.
        BuzzEventBus.sendEvent(BuzzEvents.Mp4GifPlayEvent(eventParamHelper), context)
    }

    enum class State {
        NOT_ACTIVE, PREPARE_START, DESTROYED
    }
}
