/*
 * Accumulates paged interaction data and turns it into RecyclerView items. merge appends each new
 * page's notifications after the earlier ones and takes paging state and error from the newest
 * page. toItems maps notifications to user rows, then adds at most one trailing status row, chosen
 * from error, more pages, emptiness, or a finished list with a message count.
 */
package com.ss.android.buzz.notificationinteract.data

import com.ss.android.buzz.notificationinteract.adapter.BaseInteractItem
import com.ss.android.buzz.notificationinteract.adapter.EmptyItem
import com.ss.android.buzz.notificationinteract.adapter.ErrorItem
import com.ss.android.buzz.notificationinteract.adapter.InteractUserItem
import com.ss.android.buzz.notificationinteract.adapter.LoadingItem
import com.ss.android.buzz.notificationinteract.adapter.RangeItem
import com.ss.android.buzz.notificationinteract.model.InteractNotification
import com.ss.android.buzz.notificationinteract.model.InteractUsersData

object InteractDataMerger {

    fun merge(old: InteractUsersData?, new: InteractUsersData): InteractUsersData {

        return mergeData(old, new)
    }

    fun toItems(data: InteractUsersData?, msgCount: Int, msgType: Int): List<BaseInteractItem> {

        return buildItems(data, msgCount, msgType)
    }

    // region: merge

    private fun mergeData(old: InteractUsersData?, new: InteractUsersData): InteractUsersData {
        // On the first page there is nothing to append to, so the new data is used as it is.
        if (old == null) {
            return new
        }

        val mergedItems = arrayListOf<InteractNotification>().apply {
            addAll(old.items.orEmpty())
            addAll(new.items.orEmpty())
        }

        // 除items外，其余字段取自new，cursor取自new.cursorEnd
        return InteractUsersData(
            mergedItems,
            new.hasMore,
            new.cursorStart,
            new.cursorEnd,
            new.cursorEnd,
            new.exception
        )
    }
    // endregion

    // region: toItems

    private fun buildItems(
        data: InteractUsersData?,
        msgCount: Int,
        msgType: Int
    ): List<BaseInteractItem> {

        val items = arrayListOf<BaseInteractItem>()

        // Null data means no response yet, so only a loading row is shown.
        if (data == null) {
            items.add(LoadingItem())
            return items
        }

        // 将data中的items转为RecyclerView的BaseItem
        (data.items ?: emptyList())
            .mapNotNull {
                // Notifications without a user are dropped, so the list can be shorter than
                // data.items.
                val user = it.user ?: return@mapNotNull null
                InteractUserItem(user, it)
            }
            .run { items.addAll(this) }

        when {
            // Branches are tried in order, so an error row wins even when hasMore is true. For
            // example, 3 users with hasMore false and msgCount 5 give 3 user rows followed by
            // RangeItem(5, msgType). With hasMore null and users present, nothing is appended.
            data.exception != null -> items.add(ErrorItem(data.exception!!))
            data.hasMore == true -> items.add(EmptyItem())
            items.isEmpty() -> items.add(LoadingItem())
            data.hasMore == false && msgCount != 0 -> {
                items.add(RangeItem(msgCount, msgType))
            }
        }

        return items
    }
    // endregion
}
