package com.bytedance.i18n.business.service.feed.lifecycle

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.ss.android.buzz.feed.framework.RefreshState

/**
 * Feed-wide signals of one feed fragment: its refresh state, published by the fragment, and
 * refresh requests from its components, carried out by the fragment's refresh handler.
 */
class FeedEventManager {
    private val handler = Handler(Looper.getMainLooper())
    private val refreshStateLiveData = MutableLiveData<Pair<RefreshState.State, Boolean>>()

    /**
     * Set by the fragment; gets whether the refresh was asked for by the user.
     */
    var refreshHandler: ((Boolean) -> Unit)? = null

    fun getRefreshStateLiveData(): MutableLiveData<Pair<RefreshState.State, Boolean>> = refreshStateLiveData

    /**
     * Asks the fragment to refresh after delayMillis; nothing happens while no handler is set.
     */
    fun triggerRefresh(delayMillis: Long, byUser: Boolean) {
        handler.postDelayed({ refreshHandler?.invoke(byUser) }, delayMillis)
    }

    fun sendDelayed(delayMillis: Long, byUser: Boolean) = triggerRefresh(delayMillis, byUser)
}
