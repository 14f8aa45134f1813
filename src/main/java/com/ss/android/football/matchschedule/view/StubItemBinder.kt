/*
 * Binds StubItem rows to an empty stub view whose height is set from each item, giving the list a
 * blank spacer of that size.
 */
package com.ss.android.football.matchschedule.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class StubItemBinder : ItemViewBinder<StubItem, StubViewHolder>() {
    override fun onBindViewHolder(holder: StubViewHolder, item: StubItem) {
        // A fresh params object replaces the inflated one on each bind, so recycled stubs never
        // keep an old height.
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                item.height)
        holder.itemView.layoutParams = lp
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StubViewHolder {
        return StubViewHolder(inflater.inflate(R.layout.football_schedule_view_stub,
                parent, false))
    }
}
