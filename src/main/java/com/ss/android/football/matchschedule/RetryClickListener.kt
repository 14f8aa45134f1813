/*
 * Debounced click handler for the schedule retry button: it puts the activity back into its
 * loading state and asks the view model to load the same league again.
 */
package com.ss.android.football.matchschedule

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class RetryClickListener(val first: Long, interval: Long, val activity: FootballMatchScheduleActivity) : DebouncedClickListener(interval) {

    override fun doClick(v: View?) {
        v?.run {
            activity.showLoading()
            activity.viewModel?.loadFirstPage(activity.leagueId)
        }
    }
}
