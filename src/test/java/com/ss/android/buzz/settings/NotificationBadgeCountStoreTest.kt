/*
 * Writes two unread counts and a refresh time through one NotificationBadgeCountStore and reads
 * them from a second, newly built one, so the values must come from storage both share, not from
 * fields of the first.
 */
package com.ss.android.buzz.settings

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notification badge counts are kept in the local settings, so a new store reads them back. */
@RunWith(RobolectricTestRunner::class)
class NotificationBadgeCountStoreTest {
    @Test
    fun countsAndRefreshTimeSurviveIntoANewStore() {
        val store = NotificationBadgeCountStore()
        // A fresh store reads zero for a count never set, as the comment count still does at the
        // end.
        assertEquals(0, store.getUnreadLikeCount())

        store.setUnreadLikeCount(3)
        store.setUnreadFollowCount(2)
        store.setRecommendNotificationRefreshTime(1234L)

        val reread = NotificationBadgeCountStore()
        assertEquals(3, reread.getUnreadLikeCount())
        assertEquals(2, reread.getUnreadFollowCount())
        assertEquals(0, reread.getUnreadCommentCount())
        assertEquals(1234L, reread.getRecommendNotificationRefreshLastTime())
    }
}
