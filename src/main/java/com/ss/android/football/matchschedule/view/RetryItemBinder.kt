/*
 * Binds an EmptyItem to the loading-error layout and gives each holder the retry callback, which
 * the holder wires to its retry button when there is no network.
 */
package com.ss.android.football.matchschedule.view

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class RetryItemBinder(private val retry:() -> Unit) : ItemViewBinder<EmptyItem, RetryViewHolder>() {
    override fun onBindViewHolder(holder: RetryViewHolder, item: EmptyItem) {
        holder.bindError()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RetryViewHolder {
        return RetryViewHolder(inflater.inflate(R.layout.football_schedule_loading_error,
                parent, false), retry)
    }
}
