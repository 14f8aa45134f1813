/*
 * Binds the header above the followed and recently visited topics into the shared one-line text
 * row; TopicSectionHeader carries no data, so each bind shows one fixed string resource.
 */
package com.ss.android.buzz.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.topic.usertopic.TopicSectionHeader
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * The title row above the topics that the user follows or visited lately.
 */
class TopicSectionHeaderItemBinder : ItemViewBinder<TopicSectionHeader, TopicTextViewHolder>() {
    /**
     * Uses the same text layout as the other title and footer rows.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        TopicTextViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TopicTextViewHolder, item: TopicSectionHeader) {
        holder.text.setText(R.string.profile_topic_follow_visit_title)
    }
}
