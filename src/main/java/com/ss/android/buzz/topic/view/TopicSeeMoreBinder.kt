package com.ss.android.buzz.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.topic.usertopic.TopicSeeMoreItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * The "see more" row under a section of the topic list, or its tips text when there is no more;
 * a tap hands the item to [onClick].
 */
class TopicSeeMoreBinder(
    private val onClick: (TopicSeeMoreItem) -> Unit
) : ItemViewBinder<TopicSeeMoreItem, TopicTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        TopicTextViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TopicTextViewHolder, item: TopicSeeMoreItem) {
        if (item.isSeeMore) holder.text.setText(R.string.s6) else holder.text.text = item.faqTips
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
