/*
 * Adapts emoji items for a multitype RecyclerView list. Each holder is built with the binder's
 * click callback, and every bind, with or without payloads, goes to the holder's full bind.
 */
package com.bytedance.i18n.business.topic.refactor.trends.emoji

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import me.drakeet.multitype.ItemViewBinder

class TopicEmojiBinder(private val clickEmojiAction: (TopicEmoji) -> Unit) : ItemViewBinder<TopicEmoji, TopicEmojiViewHolder>() {
    /**
     * The given inflater is not used, because the holder inflates its own layout from the parent.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicEmojiViewHolder {
        return TopicEmojiViewHolder(clickEmojiAction, parent)
    }

    override fun onBindViewHolder(holder: TopicEmojiViewHolder, item: TopicEmoji) {
        holder.bind(item)
    }

    /**
     * Payloads are ignored, so a partial update redraws the whole cell.
     */
    override fun onBindViewHolder(
        holder: TopicEmojiViewHolder,
        item: TopicEmoji,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }
}
