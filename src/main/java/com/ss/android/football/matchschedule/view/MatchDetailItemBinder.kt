/*
 * Binds MatchDetailItem rows to the match detail layout. The fragment manager, lifecycle owner and
 * schedule tag given to this binder are passed unchanged into every holder it creates, so all rows
 * share them, and each bind just forwards the item to the holder's bindMatchInfo.
 */
package com.ss.android.football.matchschedule.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class MatchDetailItemBinder(private val parentFragmentManager: FragmentManager, private val lifecycleOwner: LifecycleOwner, private val scheduleTag:String?) : ItemViewBinder<MatchDetailItem, MatchScheduleViewHolder>() {
    override fun onBindViewHolder(holder: MatchScheduleViewHolder, matchInfo: MatchDetailItem) {
        holder.bindMatchInfo(matchInfo)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MatchScheduleViewHolder {
        return MatchScheduleViewHolder(inflater.inflate(R.layout.football_match_schedule_info_item_detail,
                parent, false), parentFragmentManager, lifecycleOwner, scheduleTag)
    }
}
