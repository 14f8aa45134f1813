/*
 * Diff rules for the users list. Rows match by user id and last-row flag, and a matched row counts
 * as unchanged when its name is equal. Any pair that involves a row other than a user, such as the
 * load-more footer, never matches, so such rows are always replaced.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

class UsersItemDiffCallback : DiffCallbackBase<UsersListItem>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return oldItem is TopicSecondaryPageUserItemModel && newItem is TopicSecondaryPageUserItemModel &&
                oldItem.user.userId == newItem.user.userId &&
                oldItem.isLast == newItem.isLast
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return oldItem is TopicSecondaryPageUserItemModel && newItem is TopicSecondaryPageUserItemModel &&
                oldItem.user.name == newItem.user.name

    }
}
