/*
 * Shows a list of TopicEmoji items through a single registered binder that forwards taps to the
 * given callback, and animates row changes by diffing each new list.
 */
package com.bytedance.i18n.business.topic.refactor.trends.emoji

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter

class TopicEmojiAdapter(clickEmojiAction: (TopicEmoji) -> Unit) : SafeMultiTypeAdapter() {
    private val differ = TopicEmojiDiffCallback()

    init {
        register(TopicEmoji::class.java, TopicEmojiBinder(clickEmojiAction))
    }

    fun setItems2(list: List<TopicEmoji>) {
        this.items = list
        // The items are swapped in first so that rows rebound by the dispatched diff updates read
        // from the new list.
        differ.update(list).calculateDiff().dispatchUpdatesTo(this@TopicEmojiAdapter)

    }
}
