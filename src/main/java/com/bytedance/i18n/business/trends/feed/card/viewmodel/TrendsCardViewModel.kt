/*
 * Reloads the trends top card when the card becomes visible again, or the app returns to the
 * foreground, more than 5 seconds after it was last hidden. setVisible and setForeground track
 * both states and stamp lastRefreshTime when the card leaves view, or when the app goes to the
 * background while the card is visible. refreshIfStale checks a settings switch and that
 * timestamp. fetchTrendsCard runs the repository fetch on a background dispatcher under a
 * cancellable child job and posts the result to trendsCardLiveData.
 */
package com.bytedance.i18n.business.trends.feed.card.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.trends.feed.repository.TrendsFeedRepository
import com.bytedance.i18n.business.trends.model.TrendsPayload
import com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TrendsCardViewModel(dataSource: TrendsFeedRepository) : ViewModel() {
    private var isForeground = false
    private var isVisible = false
    private var lastRefreshTime = 0L
    /**
     * Set by markNeedsRefresh; the next foreground switch then skips the stale refresh and clears
     * the flag.
     */
    private var needsRefresh = false
    private val repository: TrendsFeedRepository = dataSource
    val trendsCardLiveData = MutableLiveData<TrendsPayload>()
    /**
     * A child of viewModelScope's Job, so clearing the ViewModel cancels it, and cancel() stops
     * only the refresh work.
     */
    private var refreshJob: CompletableJob = SupervisorJob(viewModelScope.coroutineContext[Job])

    fun markNeedsRefresh() {
        needsRefresh = true
    }

    fun cancelRefresh() {
        // Zeroing the stamp blocks stale refreshes until the card is hidden or backgrounded again.
        lastRefreshTime = 0L
        refreshJob.cancel()
    }

    private fun refreshIfStale() {
        if (!SettingsManager.obtainSettings(ITrendsLaunchSettings::class).getTrendsTopCardRefreshEnable()) {
            return
        }
        // A stamp of 0 means the card was never hidden; hidden at t, shown at t+6000 triggers a
        // fetch, while t+3000 does not.
        if (lastRefreshTime != 0L && System.currentTimeMillis() - lastRefreshTime > 5000L) {
            fetchTrendsCard()
        }
    }

    private fun fetchTrendsCard() {
        // A completed (e.g. cancelled) job cannot run new children, so a fresh one is created
        // first.
        if (refreshJob.isCompleted) {
            refreshJob = SupervisorJob(viewModelScope.coroutineContext[Job])
        }
        viewModelScope.launch(refreshJob + ThreadPools.backgroundDispatcher()) {
            // postValue is used because this runs off the main thread.
            trendsCardLiveData.postValue(repository.fetchTrends())
        }
    }

    fun setVisible(visible: Boolean) {
        isVisible = visible
        if (visible && isForeground) {
            refreshIfStale()
        }
        if (!visible) {
            // Leaving view stamps the time that staleness is measured from on return.
            lastRefreshTime = System.currentTimeMillis()
        }
    }

    fun setForeground(foreground: Boolean) {
        isForeground = foreground
        if (!foreground) {
            if (isVisible) {
                // Going to the background counts as hiding only while the card is visible, and any
                // fetch in progress is cancelled.
                lastRefreshTime = System.currentTimeMillis()
            }
            refreshJob.cancel()
        } else {
            // needsRefresh suppresses one stale refresh; it is cleared whether or not the card is
            // visible.
            if (isVisible && !needsRefresh) {
                refreshIfStale()
            }
            needsRefresh = false
        }
    }
}
