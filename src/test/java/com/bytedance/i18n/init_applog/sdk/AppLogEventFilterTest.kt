/*
 * Checks that an event named in the applog_event_blacklist setting is not logged, while other
 * events still reach the "AppLog" tag. The blacklist comes in through SettingsRegistrar.apply, and
 * the finally block resets it to empty.
 */
package com.bytedance.i18n.init_applog.sdk

import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppLogEventFilterTest {

    /**
     * Wraps the list in a settings payload under applog_event_blacklist and applies it at once.
     */
    private fun applyBlacklist(events: JSONArray) =
        SettingsRegistrar.apply(SettingsData(JSONObject().put("applog_event_blacklist", events), null, "token", false))

    @Test
    fun theAppLogLeavesOutTheEventsThatTheSettingsBlacklist() {
        // The app context holder is filled before the logger is first used.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        applyBlacklist(JSONArray().put("noisy_event"))
        // The finally block restores an empty blacklist, so later tests in the same process log
        // normally.
        try {
            // Clears the logs, so only the two events below are counted.
            ShadowLog.clear()
            AppLogApi.getLogger().onEvent("noisy_event", null)
            AppLogApi.getLogger().onEvent("kept_event", null)
            // A null param object is expected to log as the event name followed by "{}".
            assertEquals(listOf("kept_event {}"), ShadowLog.getLogsForTag("AppLog").map { it.msg })
        } finally {
            applyBlacklist(JSONArray())
        }
    }
}
