/*
 * Binds the title row above a user's topics into the shared one-line text row; SectionTitleItem
 * carries no data, so every bind shows the same string resource.
 */
package com.ss.android.buzz.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.topic.usertopic.SectionTitleItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * The title row above the topics of a user's topic list.
 */
class HeaderItemBinder : ItemViewBinder<SectionTitleItem, TopicTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        TopicTextViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TopicTextViewHolder, item: SectionTitleItem) {
        // The text is written on each bind, so a recycled holder always shows the title.
        holder.text.setText(R.string.profile_topic_section_title)
    }
}
