package com.ss.android.buzz.notification

import android.os.Looper
import com.ss.android.application.article.feed.view.FeedTabLayout
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.BuzzMainFragment
import com.ss.android.buzz.notification.entrance.collectionOfNotification.BuzzCollectionNotificationFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class NotificationTabTest {
    @Test
    fun tappingTheNotificationTabShowsItsPageInPlaceOfHome() {
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main") as BuzzMainFragment
        val bar = main.requireView().findViewById<FeedTabLayout>(R.id.bottom_tab)
        val tab = (0 until bar.tabCount).map { bar.getTabAt(it) }
            .first { it.tag.tabId == BuzzMainFragment.notificationTabId }

        tab.customView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val page = main.childFragmentManager.findFragmentByTag(BuzzMainFragment.notificationTabId.toString())
        assertTrue(page is BuzzNotificationTabFragment && page.isAdded && !page.isHidden)
        val list = page!!.childFragmentManager.findFragmentByTag("notification_fragment_tag")
        assertTrue(list is BuzzCollectionNotificationFragment && list.isAdded && list.view != null)
        assertTrue(main.childFragmentManager.findFragmentByTag(BuzzMainFragment.homeTabId.toString())!!.isHidden)
    }
}
