/*
 * Drives the notification tab inside BuzzMainActivity. mainAndNotificationTab starts the main
 * screen and finds the bottom bar tab whose tag holds the notification tab id, and
 * openNotificationTab taps that tab and idles the looper. The tests check that the tab's page is
 * shown with its list while home is hidden, and that a stored unread like count shows on the
 * badge. Against a LocalServer, they also check that the list takes most of the screen and shows
 * the answered notification.
 */
package com.ss.android.buzz.notification

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.feed.view.FeedTabItem
import com.ss.android.application.article.feed.view.FeedTabLayout
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.BuzzMainFragment
import com.ss.android.buzz.notification.entrance.collectionOfNotification.BuzzCollectionNotificationFragment
import com.ss.android.notification.config.NotificationBadgeCounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import world.social.group.video.share.goOnline

@RunWith(RobolectricTestRunner::class)
class NotificationTabTest {
    private fun mainAndNotificationTab(): Pair<BuzzMainFragment, FeedTabItem> {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        // Idling runs the work posted during setup, so the main fragment and its bottom bar are in
        // place.
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main") as BuzzMainFragment
        val bar = main.requireView().findViewById<FeedTabLayout>(R.id.bottom_tab)
        // first throws if no tab carries the notification tab id.
        return main to (0 until bar.tabCount).map { bar.getTabAt(it) }
            .first { it.tag.tabId == BuzzMainFragment.notificationTabId }
    }

    private fun openNotificationTab(): BuzzMainFragment {
        val (main, tab) = mainAndNotificationTab()
        // Clicking the tab's custom view stands in for a user's tap, and idling then applies the
        // fragment switch.
        tab.customView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun tappingTheNotificationTabShowsItsPageInPlaceOfHome() {
        val main = openNotificationTab()
        // Tab pages are tagged with their tab id turned into a string.
        val page = main.childFragmentManager.findFragmentByTag(BuzzMainFragment.notificationTabId.toString())
        assertTrue(page is BuzzNotificationTabFragment && page.isAdded && !page.isHidden)
        val list = page!!.childFragmentManager.findFragmentByTag("notification_fragment_tag")
        assertTrue(list is BuzzCollectionNotificationFragment && list.isAdded && list.view != null)
        // Switching tabs leaves home added but hidden; !! fails if it is gone.
        assertTrue(main.childFragmentManager.findFragmentByTag(BuzzMainFragment.homeTabId.toString())!!.isHidden)
    }

    @Test
    fun theTabsBadgeShowsTheUnreadCount() {
        val counts = ClassRegistry.require(NotificationBadgeCounts::class.java)
        // The count is stored before the main screen starts, so the badge shows it once the screen
        // is built.
        counts.setUnreadLikeCount(5)
        try {
            val (_, tab) = mainAndNotificationTab()
            assertEquals("5", tab.customView.mBadgeView.text.toString())
        } finally {
            counts.setUnreadLikeCount(0) // the stored count outlives this test
        }
    }

    @Test
    fun theTabsListTakesThePageAndShowsTheServersNotifications() {
        // The tab list answer names one tab, type 0 labeled All, and the list answer holds one
        // type 52 item.
        val server = LocalServer().answer("/notification/list") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"content\":\"Ann liked your post\",\"msg_id\":7,\"type\":52}],\"cursor\":0,\"has_more\":false}}"
        }.answer("/notification/tab_list") { "{\"message\":\"success\",\"data\":{\"tab_list\":[{\"type\":0,\"name\":\"All\"}]}}" }.start()
        try {
            goOnline()
            val main = openNotificationTab()
            val page = main.childFragmentManager.findFragmentByTag(BuzzMainFragment.notificationTabId.toString())!!
            val list = page.childFragmentManager.findFragmentByTag("notification_fragment_tag")!!
            val recycler = list.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            // A lambda, so each call searches the recycler again as rows are bound.
            val row = { recycler.findViewById<com.ss.android.uilib.base.SSTextView>(R.id.notification_text) }
            val deadline = System.currentTimeMillis() + 10_000
            // Waits up to 10 seconds for the text row to show the answered text at a nonzero size,
            // advancing the looper 50 ms per round so layout passes run.
            while (row()?.let { it.text.toString() == "Ann liked your post" && it.height > 0 && it.width > 0 } != true &&
                System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            }
            // The filter's tag leaves the list most of the page, and its row shows the notification's text.
            assertTrue(recycler.height * 2 > main.requireView().height)
            val text = row()
            assertEquals("Ann liked your post", text.text.toString())
            // A nonzero size shows the row was laid out, not only bound.
            assertTrue(text.height > 0 && text.width > 0)
        } finally {
            server.stop()
        }
    }
}
