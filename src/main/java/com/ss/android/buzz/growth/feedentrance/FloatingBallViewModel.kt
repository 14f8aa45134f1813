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

    /** The guide handed over by the floating ball as it is destroyed. */
    val feedEntranceInfo: MutableLiveData<FeedEntranceInfo?>
        get() = feedEntranceLiveData

    val homeTabVisibleLiveData: MutableLiveData<Boolean>
        get() = homeVisibility

    val feedTabVisibleLiveData: MutableLiveData<Boolean>
        get() = followFeedState

    /** Whether the profile page is visible. */
    val profileVisibleLiveData = MutableLiveData<Boolean>()

    /** True once another entrance shows, which the feed ball gives way to. */
    val showLiveData = MutableLiveData<Boolean>()
    val feedScrollLiveData = MutableLiveData<Boolean>()
    val profileScrollLiveData = MutableLiveData<Boolean>()
    val immersiveLiveData = MutableLiveData<Boolean>()
    val profileAnimationDuration = MutableLiveData<Long>()

    /** True when the tab banner may show again after the CA recovers. */
    val caShowLiveData = MutableLiveData<Boolean>()

    /** The delay (ms) before the floating ball shows, while a banner closes. */
    val showDelayLiveData = MutableLiveData<Long>()
    val bannerShowState = MutableLiveData<Boolean>()
    private val seckillBannerFailure = MutableLiveData<Boolean>()

    fun seckillBannerFailure(): MutableLiveData<Boolean> = seckillBannerFailure

    fun release() {
        iconAnimEvent.value = null
    }
}
