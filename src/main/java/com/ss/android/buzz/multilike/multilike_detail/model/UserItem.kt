package com.ss.android.buzz.multilike.multilike_detail.model

class UserItem(val userModel: MultiLikeUser) : MultiLikeItem {
    override fun isSameItem(newItem: MultiLikeItem): Boolean {
        // Matched by userId alone, so two users whose ids are both null also match.
        return (newItem is UserItem) && userModel.userId == newItem.userModel.userId
    }
}
