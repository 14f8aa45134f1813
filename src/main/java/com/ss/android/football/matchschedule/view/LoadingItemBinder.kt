/*
 * Binds MatchInfo items to a static loading layout, so only inflation does work; binding has
 * nothing to set.
 */
package com.ss.android.football.matchschedule.view

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class LoadingItemBinder : ItemViewBinder<MatchInfo, LoadingViewHolder>() {
    override fun onBindViewHolder(holder: LoadingViewHolder, matchInfo: MatchInfo) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
        return LoadingViewHolder(inflater.inflate(R.layout.football_schedule_loading,
                parent, false))
    }
}
