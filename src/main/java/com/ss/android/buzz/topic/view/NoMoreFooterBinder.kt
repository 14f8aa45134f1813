/*
 * Binds the end-of-list footer of the current user's topic list into the shared one-line text row;
 * NoMoreFooter carries no data, so every bind shows one fixed string resource.
 */
package com.ss.android.buzz.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.topic.usertopic.NoMoreFooter
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * The end of the current user's own topic list: "no more".
 */
class NoMoreFooterBinder : ItemViewBinder<NoMoreFooter, TopicTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        TopicTextViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TopicTextViewHolder, item: NoMoreFooter) {
        // The text is set on each bind, so a recycled holder shows the footer text.
        holder.text.setText(R.string.profile_topic_no_more)
    }
}
