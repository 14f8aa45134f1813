/*
 * Diff rules that let changed user rows update in place. Rows match by user id and last-row flag.
 * A matched row whose avatar url, name, follow status or friend status differs gets a payload list
 * naming each changed field. The constants are the codes placed in that list.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

class UsersPayloadDiffCallback : DiffCallbackBase<UsersListItem>() {
    companion object {
        const val ICON_CHANGE = 0
        const val NAME_CHANGE = 1
        const val IS_FOLLOWING_CHANGED = 2
        const val IS_FriendS_CHANGED = 3
    }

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

        // Pairs that are not both user rows count as unchanged. For user rows, && binds tighter
        // than ||, so all four fields must be equal.
        return oldItem !is TopicSecondaryPageUserItemModel ||
                newItem !is TopicSecondaryPageUserItemModel ||
                oldItem.user.avatar?.url == newItem.user.avatar?.url &&
                oldItem.user.name == newItem.user.name &&
                oldItem.user.followStatus == newItem.user.followStatus &&
                oldItem.user.friendStatus == newItem.user.friendStatus
    }

    /**
     * Returns a list of change codes. For example, a user whose name changed and who was then
     * followed gives [NAME_CHANGE, IS_FOLLOWING_CHANGED], that is [1, 2]. Pairs that are not user
     * rows give an empty list rather than null.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return ArrayList<Any>().also {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            if (oldItem is TopicSecondaryPageUserItemModel && newItem is TopicSecondaryPageUserItemModel) {
                if (oldItem.user.avatar?.url != newItem.user.avatar?.url) {
                    it.add(ICON_CHANGE)
                }
                if (oldItem.user.name != newItem.user.name) {
                    it.add(NAME_CHANGE)
                }
                if (oldItem.user.followStatus != newItem.user.followStatus) {
                    it.add(IS_FOLLOWING_CHANGED)
                }
                if (oldItem.user.friendStatus != newItem.user.friendStatus) {
                    it.add(IS_FriendS_CHANGED)
                }
            }
        }
    }
}
