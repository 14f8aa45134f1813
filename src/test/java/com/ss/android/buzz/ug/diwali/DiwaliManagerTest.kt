/*
 * Sets up the Diwali settings so that now falls inside the config's time range, marks the config
 * URL as the resource already fetched and creates its fireworks folder. It then opens the main
 * activity. Next it asks the handler from the class registry to schedule its next check and runs
 * the main looper. Last, it expects the splash dialog to be added to the main activity under its
 * tag. Activity-stack callbacks are registered first.
 */
package com.ss.android.buzz.ug.diwali

import android.os.Looper
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.ug.settings.IDiwaliLocalSettings
import com.ss.android.buzz.ug.settings.IDiwaliSettings
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DiwaliManagerTest {
    @Test
    fun readyFireworksInTheirWindowShowOverTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        ActivityStack.registerCallbacks(app)
        val url = "http://127.0.0.1:8080/diwali.zip"
        val now = System.currentTimeMillis()
        obtainSettings(IDiwaliSettings::class)
        // One hour on either side of now: start is now minus 3,600,000 ms and end is now plus
        // 3,600,000 ms.
        val range = JSONObject().put("start", now - 3_600_000).put("end", now + 3_600_000)
        val config = JSONObject().put("config_url", url).put("time_ranges", JSONArray().put(range))
        // The config goes in as a JSON string under diwali_config, not as a nested object.
        SettingsRegistrar.apply(SettingsData(JSONObject().put("diwali_config", config.toString()), null, "token", false))
        // The resource of this URL is downloaded and unpacked.
        obtainLocalSettings(IDiwaliLocalSettings::class).diwaliResourceLastUrl = url
        File(app.filesDir, "diwali/fireworks").mkdirs()
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        // Lets the activity's posted startup work run before the check is scheduled.
        shadowOf(Looper.getMainLooper()).idle()

        ClassRegistry.require(DiwaliHandler::class.java, 567, 2).scheduleNextCheck(activity)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("DiwaliSplashDialog")
        assertTrue(dialog is DiwaliSplashDialog && dialog.isAdded)
    }
}
