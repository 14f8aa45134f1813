/*
 * Tells the list differ when an emoji row's content has changed, using the old and new lists that
 * the base class provides.
 */
package com.bytedance.i18n.business.topic.refactor.trends.emoji

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

class TopicEmojiDiffCallback : DiffCallbackBase<TopicEmoji>() {
    /**
     * Items match only if id, icon, count, special icon and selection all match. For example, a
     * count going from 5 to 6 rebinds the row.
     */
    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
        val aItem  = oldItems()[oldPos]
        val bItem = newItems()[newPos]

        return aItem.id == bItem.id
                &&aItem.iconUrl == bItem.iconUrl
                &&aItem.count == bItem.count
                &&aItem.specialIconUrl == bItem.specialIconUrl
                &&aItem.isSelected == bItem.isSelected
    }

    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        return true
    }
}
