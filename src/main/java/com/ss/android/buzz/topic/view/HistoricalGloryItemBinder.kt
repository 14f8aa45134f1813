package com.ss.android.buzz.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.topic.usertopic.HistoricalGloryItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * The row that tells how many of the user's topics have been on the trends list.
 */
class HistoricalGloryItemBinder : ItemViewBinder<HistoricalGloryItem, TopicTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        TopicTextViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TopicTextViewHolder, item: HistoricalGloryItem) {
        holder.text.text = holder.itemView.context.getString(R.string.profile_topic_historical_glory, item.count)
    }
}

/** The same row, under the name the newer created-topics page uses. */
typealias HistoricalGloryBinder = HistoricalGloryItemBinder
