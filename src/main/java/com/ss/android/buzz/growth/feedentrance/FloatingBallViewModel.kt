package com.ss.android.buzz.growth.feedentrance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The floating reward ball of the main screen and the home tab's state that it follows: its icon
 * pulses on each iconAnimEvent.
 */
class FloatingBallViewModel : ViewModel() {
    val iconAnimEvent = MutableLiveData<Any?>()

    private val followFeedState = MutableLiveData<Boolean>()
    private val homeVisibility = MutableLiveData<Boolean>()

    /** The guide to show over the Me tab, which the banners hand over as they close. */
    val feedEntranceLiveData = MutableLiveData<FeedEntranceInfo?>()

    /** Whether the home tab shows the follow feed. */
    fun getFollowFeedState(): MutableLiveData<Boolean> = followFeedState

    /** Whether the home tab is visible. */
    fun getHomeVisibility(): MutableLiveData<Boolean> = homeVisibility

    fun getMeTabGuideData(): LiveData<FeedEntranceInfo?> = feedEntranceLiveData

    fun release() {
        iconAnimEvent.value = null
    }
}
