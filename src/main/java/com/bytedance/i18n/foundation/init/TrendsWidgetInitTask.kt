/*
 * Keeps the TrendsWidget component's enabled state in step with the trends settings switch, once
 * at launch and again after each settings change. run applies the state first and then registers
 * this task as a settings listener. Each apply reads the switch and the component's current state,
 * enables or disables the component only when they disagree, and sends a widget update broadcast
 * whenever the switch is on.
 */
package com.bytedance.i18n.foundation.init

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.bytedance.i18n.business.trends.settings.ITrendsSettings
import com.bytedance.i18n.business.trends.widget.impl.TrendsWidget
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AbTestKeys
import com.bytedance.i18n.sdk.core.appwidget.getWidgetUpdateBroadcastIntent
import com.bytedance.lego.init.model.InitTask
import com.bytedance.news.common.settings.SettingsRegistrar
import com.bytedance.news.common.settings.SettingsUpdateListener
import com.bytedance.news.common.settings.api.SettingsData

class TrendsWidgetInitTask : InitTask(), SettingsUpdateListener {
    override fun run() {
        // The trigger string is passed with the update broadcast to identify the source, here app
        // launch.
        applyWidgetState("app_launch")
        SettingsRegistrar.registerListener(this, false)
    }

    /**
     * settings更新后执行
     */
    override fun onSettingsChanged(settings: SettingsData?) {
        applyWidgetState("settings_changed")
    }

    /**
     * 根据settings开关启用或禁用TrendsWidget组件，开关打开时发送更新广播
     */
    private fun applyWidgetState(trigger: String) {
        val enableInterface = obtainSettings(ITrendsSettings::class).trendsWidgetConfig
        val context: Context
        context = ClassRegistry.require(AbTestKeys::class.java, 42, 1).application()
        val componentName = ComponentName(context, TrendsWidget::class.java)
        // The current state may be DEFAULT, ENABLED, DISABLED or another PackageManager value.
        val state = context.packageManager.getComponentEnabledSetting(componentName)
        val settingEnable = enableInterface.isEnabled
        val isDebug = TrendsWidget.isDebug
        // Disables the component when it is DEFAULT or ENABLED but the switch is off; for example,
        // DEFAULT with the switch off becomes DISABLED.
        if (listOf(
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            ).contains(state) && (!settingEnable)
        ) {
            // DONT_KILL_APP stops the system from killing the app process when the state changes.
            context.packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP,
            )
        } else if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED && settingEnable) {
            context.packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP,
            )
        }
        // The broadcast goes out on each call while the switch is on, even if the component state
        // was already correct.
        if (settingEnable) {
            context.sendBroadcast(context.getWidgetUpdateBroadcastIntent(componentName, trigger))
        }
    }
}
