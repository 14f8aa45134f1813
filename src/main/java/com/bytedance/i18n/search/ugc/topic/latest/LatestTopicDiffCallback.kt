/*
 * Tells a list diff which topic rows are the same entry and whether their content changed, reading
 * rows from oldList and newList by position. Any row that is not a TopicForumItem, such as a
 * page-state row, never matches in either check.
 */
package com.bytedance.i18n.search.ugc.topic.latest

import com.bytedance.i18n.search.ugc.topic.model.TopicListItem
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem.TopicForumItem
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

class LatestTopicDiffCallback : DiffCallbackBase<TopicListItem>() {
    // Same item only when the topic ids match and both carry the same non-null topic name
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem is TopicForumItem && newItem is TopicForumItem) {
            if (oldItem.topic.topic?.id == newItem.topic.topic?.id) {
                val oldName = oldItem.topic.topic?.name
                // A null name on both sides counts as different, so the row is treated as removed
                // and re-added rather than updated.
                return oldName != null && oldName == newItem.topic.topic?.name
            }
        }
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem is TopicForumItem && newItem is TopicForumItem
            && oldItem == newItem
    }
}
