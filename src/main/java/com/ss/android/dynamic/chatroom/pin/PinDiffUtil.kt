package com.ss.android.dynamic.chatroom.pin

import androidx.recyclerview.widget.DiffUtil
import com.ss.android.dynamic.chatroom.model.ChatListItem

/**
 * Diffs the pinned list against the list it held before: with() takes the new list, calculate()
 * works out the updates from the previous one.
 */
class PinDiffUtil : DiffUtil.Callback() {
    private var oldList: List<ChatListItem> = emptyList()
    private var newList: List<ChatListItem> = emptyList()

    fun with(items: List<ChatListItem>): PinDiffUtil {
        oldList = newList
        newList = items.toList()
        return this
    }

    fun calculate(): DiffUtil.DiffResult = DiffUtil.calculateDiff(this)

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].isSameItem(newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
