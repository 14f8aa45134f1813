/*
 * Turns each BuzzProfile into a BuzzRecentVisitEntryView row and binds it with the fragment's
 * shared event helper.
 */
package com.ss.android.buzz.profile.header.visits.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class RecentVisitsAdapter(
    private val eventParamHelper: EventParamHelper
): ItemViewBinder<BuzzProfile, RecentVisitViewHolder>() {

    /**
     * Clears the follow state when a row is recycled, before it is bound again.
     */
    override fun onViewRecycled(holder: RecentVisitViewHolder) {
        holder.view.clearFollow()
    }

    override fun onBindViewHolder(holder: RecentVisitViewHolder, item: BuzzProfile) {
        // hideFollow is false, so every row shows a follow button.
        holder.view.bind(item, false, eventParamHelper)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecentVisitViewHolder {
        return RecentVisitViewHolder(BuzzRecentVisitEntryView(inflater.context))
    }
}
