/*
 * Passes PolarisConfigManager a settings JSON whose new_daily_read field holds, as a string, a
 * timer ball link and one unfinished task of 60000. It then polls PolarisFeedService until its
 * stay status turns TASK_OPEN or 5 seconds pass. It checks that the status is TASK_OPEN and that
 * getTaskSummary returns the link.
 */
package com.ss.android.buzz.polaris.luckycat.config

import android.os.Looper
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.polaris.model.FeedReadTaskStatus
import com.ss.android.buzz.polaris.service.PolarisFeedService
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reward settings that the server answers set the read task that the feed service reports. */
@RunWith(RobolectricTestRunner::class)
class PolarisConfigManagerTest {
    @Test
    fun theRewardSettingsSetTheReadTaskThatTheFeedServiceReports() {
        val link = "http://127.0.0.1:8080/polaris/timer"
        val dailyRead = JSONObject()
            .put("float_timer_ball", JSONObject().put("action_url", link))
            .put("task_list", JSONArray().put(JSONObject().put("finished", false).put("duration", 60000)))
        val feed = ClassRegistry.require(PolarisFeedService::class.java, 207, 2)

        // dailyRead is turned into a string before being nested, so the settings carry it as a
        // JSON string inside JSON, not as an object.
        PolarisConfigManager().onSettingsUpdated(JSONObject().put("new_daily_read", dailyRead.toString()).toString())

        val end = System.currentTimeMillis() + 5000
        // The status is applied asynchronously, so the loop sleeps and drains the main looper
        // between checks.
        while (feed.observeStayStatus().value != FeedReadTaskStatus.TASK_OPEN && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(FeedReadTaskStatus.TASK_OPEN, feed.observeStayStatus().value)
        assertEquals(link, feed.getTaskSummary())
    }
}
