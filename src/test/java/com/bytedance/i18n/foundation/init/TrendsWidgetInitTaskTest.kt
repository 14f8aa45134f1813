/*
 * Uses a single TrendsWidgetInitTask. Running it with no widget config disables the widget
 * component. A later payload with enable true, with no further run, enables the component and
 * sends a refresh broadcast to it, so the task follows settings updates.
 */
package com.bytedance.i18n.foundation.init

import android.content.ComponentName
import android.content.pm.PackageManager
import com.bytedance.i18n.business.trends.widget.impl.TrendsWidget
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The trends widget is on only while its setting is, at launch and after each settings update. */
@RunWith(RobolectricTestRunner::class)
class TrendsWidgetInitTaskTest {
    /**
     * The same instance is run and then unregistered in tearDown; a new instance there would leave
     * this one listening.
     */
    private val task = TrendsWidgetInitTask()

    /** The settings objects and their listeners outlive the test: turn the widget off and drop the task. */
    @After
    fun tearDown() {
        SettingsRegistrar.unregisterListener(task)
        SettingsRegistrar.apply(SettingsData(JSONObject().put("trends_widget_config", "{}"), null, "token", false))
    }

    @Test
    fun theWidgetFollowsItsSettingAndIsAskedToRefreshWhenOn() {
        val app = RuntimeEnvironment.getApplication()
        val widget = ComponentName(app, TrendsWidget::class.java)

        // With no trends_widget_config, or the "{}" left by a tearDown, the widget is off and its
        // component is disabled.
        task.run()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(widget))

        // The config is nested as a JSON string under trends_widget_config.
        val json = JSONObject().put("trends_widget_config", JSONObject().put("enable", true).toString())
        SettingsRegistrar.apply(SettingsData(json, null, "token", false))

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(widget))
        // last() takes the newest broadcast, the one sent for this update.
        val refresh = shadowOf(app).broadcastIntents.last()
        assertEquals("com.byted.i18n.helo.widget.refresh_widget", refresh.action)
        assertEquals(widget, refresh.component)
    }
}
