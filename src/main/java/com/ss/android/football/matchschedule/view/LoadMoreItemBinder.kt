/*
 * Binds LoadMoreState rows in a multitype list by inflating the load-more footer layout and
 * handing each new holder the same loadMore callback, which later receives the row's page to
 * request.
 */
package com.ss.android.football.matchschedule.view

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class LoadMoreItemBinder(private val loadMore:(Int?) -> Unit) : ItemViewBinder<LoadMoreState, LoadMoreViewHolder>() {
    override fun onBindViewHolder(holder: LoadMoreViewHolder, item: LoadMoreState) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadMoreViewHolder {
        return LoadMoreViewHolder(inflater.inflate(R.layout.football_schedule_load_more,
                parent, false), loadMore)
    }
}
