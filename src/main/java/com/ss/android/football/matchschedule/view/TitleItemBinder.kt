/*
 * Binds TitleItem rows to the date title layout, inflating it once per holder and passing each
 * item to bindTitle, which formats and shows the date.
 */
package com.ss.android.football.matchschedule.view

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class TitleItemBinder : ItemViewBinder<TitleItem, TitleViewHolder>() {
    override fun onBindViewHolder(holder: TitleViewHolder, title: TitleItem) {
        holder.bindTitle(title)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleViewHolder {
        return TitleViewHolder(inflater.inflate(R.layout.football_match_schedule_info_item_title,
                parent, false))
    }
}
