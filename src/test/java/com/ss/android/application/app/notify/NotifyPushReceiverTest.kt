/*
 * Delivers a push payload to NotifyPushReceiver as a JSON string extra and inspects what the
 * shadow NotificationManager records. The first test waits for one notification and checks its
 * ticker text and its content intent. That intent must be an activity intent that views open_url,
 * is flagged from_notification and resolves to SearchActivity. The second test disables
 * notifications and waits for the push's work to end, then checks that nothing was posted.
 */
package com.ss.android.application.app.notify

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.bytedance.i18n.search.search.SearchActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.awaitLeftoverWork

/** A push message that the app receives is posted as a notification, whose tap opens the message's link. */
@RunWith(RobolectricTestRunner::class)
class NotifyPushReceiverTest {
    /**
     * Getters, so each use reads the current application and a fresh shadow of its notification
     * manager.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun receive(openUrl: String) {
        val payload = JSONObject().put("id", 42).put("title", "Trending now").put("text", "A topic you follow")
            .put("open_url", openUrl)
        NotifyPushReceiver().onReceive(
            app, Intent(NotifyPushReceiver.ACTION_PUSH_MESSAGE).putExtra(NotifyPushReceiver.EXTRA_MESSAGE, payload.toString())
        )
    }

    @Test
    fun pushIsPostedAndItsNotificationOpensTheLink() {
        receive("sslocal://buzz/search?keyword=news")
        // The images are fetched in the background before the notification is posted on the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        // The loop stops after 10 seconds; if nothing was posted by then, single() fails below.
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val notification = notifications.allNotifications.single()
        assertEquals("Trending now", notification.tickerText.toString())
        val tap = shadowOf(notification.contentIntent)
        assertTrue(tap.isActivityIntent)
        val intent = tap.savedIntent
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("sslocal://buzz/search?keyword=news", intent.dataString)
        assertTrue(intent.getBooleanExtra("from_notification", false))
        // Resolving through the package manager checks that the link's scheme and path route to
        // SearchActivity.
        assertEquals(SearchActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
    }

    @Test
    fun nothingIsPostedWhileTheSystemBlocksNotifications() {
        notifications.setNotificationsEnabled(false)
        receive("sslocal://buzz/search?keyword=news")
        awaitLeftoverWork() // the work that a push starts has ended
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
