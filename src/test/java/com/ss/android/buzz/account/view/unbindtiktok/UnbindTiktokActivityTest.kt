/*
 * Checks that the unbind page fills its approval-date label from the server's auth_info answer. A
 * LocalServer is built and started when the test object is created, the activity is set up, and
 * the test spins the main looper until the label has text. The After hook stops the server.
 */
package com.ss.android.buzz.account.view.unbindtiktok

import android.os.Looper
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class UnbindTiktokActivityTest {
    private val server = LocalServer()
        .answer("/user/tiktok/auth_info") { "{\"message\":\"success\",\"data\":{\"auth_time\":1700000000}}" }
        .start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun unbindPageShowsWhenTikTokWasAuthorized() {
        val activity = Robolectric.buildActivity(UnbindTiktokActivity::class.java).setup().get()
        val date = activity.findViewById<TextView>(R.id.approve_date)
        // Polls up to 200 rounds with 25 ms sleeps, about five seconds, because the answer may
        // arrive on another thread and its result is posted back to the main looper.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!date.text.isNullOrEmpty()) break
            Thread.sleep(25)
        }
        // The label text is the failure message. 1700000000 seconds from the epoch lands in 2023
        // in every time zone, so the year check does not depend on the machine's zone.
        assertTrue(date.text.toString(), date.text.startsWith(activity.getString(R.string.l4)) && date.text.contains("2023"))
    }
}
