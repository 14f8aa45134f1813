/*
 * Binds the opinion-topics entrance into the shared one-line text row: the item's user name is
 * formatted into a string resource, and a tap opens the item's router url.
 */
package com.ss.android.buzz.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.router.openUrlSimple
import com.ss.android.buzz.topic.usertopic.OpinionTopicsEntranceItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * The entrance to the opinion topics that the user hosts; a tap opens its router url.
 */
class OpinionTopicsEntranceBinder : ItemViewBinder<OpinionTopicsEntranceItem, TopicTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        TopicTextViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TopicTextViewHolder, item: OpinionTopicsEntranceItem) {
        holder.text.text = holder.itemView.context.getString(R.string.profile_topic_opinion_entrance, item.userName)
        // The listener is replaced on each bind, so a recycled row opens the url of the item bound
        // last; with a null url the tap does nothing.
        holder.itemView.setOnClickListener { item.routerUrl?.let { openUrlSimple(it) } }
    }
}
