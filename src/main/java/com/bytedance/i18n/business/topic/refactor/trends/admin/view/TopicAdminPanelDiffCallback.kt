/*
 * Decides, for the list diff, which admin panel entries match and which rows need rebinding.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin.view

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase
import com.ss.android.buzz.TopicAdminPanel

class TopicAdminPanelDiffCallback: DiffCallbackBase<TopicAdminPanel>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Equal openUrl means the same entry.
        return oldItem.openUrl == newItem.openUrl
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Only name is compared, so a changed iconUrl alone leaves the row as it was bound.
        return oldItem.name == newItem.name
    }

}
