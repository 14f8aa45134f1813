/*
 * Checks InteractDataMerger, which folds pages of InteractUsersData into one value through merge,
 * starting from null, and turns that value into adapter items through toItems. User rows come only
 * from entries that have a user. The last item signals the list state: LoadingItem before any data
 * or when nothing was found, EmptyItem while more pages remain, ErrorItem after a failed page, and
 * a RangeItem tip after the final page.
 */
package com.ss.android.buzz.notificationinteract.data

import com.ss.android.buzz.notificationinteract.adapter.EmptyItem
import com.ss.android.buzz.notificationinteract.adapter.ErrorItem
import com.ss.android.buzz.notificationinteract.adapter.InteractUserItem
import com.ss.android.buzz.notificationinteract.adapter.LoadingItem
import com.ss.android.buzz.notificationinteract.adapter.RangeItem
import com.ss.android.buzz.notificationinteract.model.InteractNotification
import com.ss.android.buzz.notificationinteract.model.InteractUsersData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InteractDataMergerTest {
    /**
     * Builds a notification whose user is null when userId is null, the case toItems must skip.
     */
    private fun notification(userId: Long?) = InteractNotification().apply {
        user = userId?.let { id -> InteractNotification.UserInfo().apply { this.userId = id } }
    }

    @Test
    fun pagesMergeIntoUserRowsEndedByTheAnonymousTip() {
        val first = InteractUsersData(listOf(notification(1L)), hasMore = true, cursorEnd = 10L)
        val last = InteractUsersData(listOf(notification(2L), notification(null)), hasMore = false, cursorEnd = 20L)

        // merge(null, first) starts the accumulation; merging last then adds its entries after
        // those of first and takes its cursorEnd, 20, as the cursor.
        val merged = InteractDataMerger.merge(InteractDataMerger.merge(null, first), last)
        assertEquals(20L, merged.cursor)

        // The two ints come back as the tip row's start and end, 3 and 1, as asserted below.
        val items = InteractDataMerger.toItems(merged, 3, 1)
        // The entry without a user is dropped; the last page with a count ends in the tip row.
        assertEquals(listOf(1L, 2L), items.filterIsInstance<InteractUserItem>().map { it.user?.userId })
        val tip = items.last() as RangeItem
        assertEquals(3, tip.start)
        assertEquals(1, tip.end)
    }

    @Test
    fun theLastRowTellsTheListState() {
        assertTrue(InteractDataMerger.toItems(null, 0, 1).single() is LoadingItem)
        val more = InteractUsersData(listOf(notification(1L)), hasMore = true)
        assertTrue(InteractDataMerger.toItems(more, 3, 1).last() is EmptyItem)
        // A page that carries an exception, merged after a page with more to load, must turn the
        // last row into an error row.
        val failed = InteractUsersData(exception = IllegalStateException(), cursor = 0L)
        assertTrue(InteractDataMerger.toItems(InteractDataMerger.merge(more, failed), 3, 1).last() is ErrorItem)
        // No users and no more pages shows the empty tips, which the list binds to LoadingItem.
        assertTrue(InteractDataMerger.toItems(InteractUsersData(emptyList(), hasMore = false), 3, 1).single() is LoadingItem)
    }
}
