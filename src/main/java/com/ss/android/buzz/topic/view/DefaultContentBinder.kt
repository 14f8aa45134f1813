package com.ss.android.buzz.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.topic.usertopic.DefaultContent
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * The text that the server gives in place of a topic list: its title over its content.
 */
class DefaultContentBinder : ItemViewBinder<DefaultContent, ForumItemBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ForumItemBinder.ViewHolder(inflater.inflate(R.layout.profile_topic_forum_item, parent, false))

    override fun onBindViewHolder(holder: ForumItemBinder.ViewHolder, item: DefaultContent) {
        holder.name.text = item.title
        holder.subtitle.text = item.content
    }
}
