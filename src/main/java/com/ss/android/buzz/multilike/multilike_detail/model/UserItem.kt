/*
 * List row wrapping one liked user, compared by user id.
 */
package com.ss.android.buzz.multilike.multilike_detail.model

class UserItem(val userModel: MultiLikeUser) : MultiLikeDetailItem {
    override fun isSameItem(newItem: MultiLikeDetailItem): Boolean {
        // Two users with null ids also match, because null == null.
        return (newItem is UserItem) && userModel.userId == newItem.userModel.userId
    }
}
