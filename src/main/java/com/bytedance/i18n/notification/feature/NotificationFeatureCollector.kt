package com.bytedance.i18n.notification.feature

import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.news.common.settings.SettingsRegistrar
import com.google.gson.JsonObject
import com.ss.android.application.app.notify.utils.DarkModeChecker
import com.ss.android.application.app.settings.IPushLaunchSettings
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import org.json.JSONObject
import java.util.Calendar

/**
 * The device's state when a push is shown or clicked (the client feature), reported so that the
 * server can learn when pushes work. Collected only while the push settings turn it on.
 */
object NotificationFeatureCollector {
    private class FeatureEvent(private val name: String) : AsyncEvent() {
        override fun getEventName(): String = name
    }

    /** Null while collection is off. */
    fun collect(): JsonObject? {
        if (!SettingsRegistrar.get(IPushLaunchSettings::class.java).enablePushFeatureCollect) {
            return null
        }
        return JsonObject().apply {
            addProperty("screen_on", if (CoreUtils.ScreenState.isScreenOn()) 1 else 0)
            addProperty("media_play", if (CoreUtils.MediaState.isMusicActive()) 1 else 0)
            addProperty("network", CoreUtils.network.networkState())
            addProperty("dark_mode", DarkModeChecker.nightModeCode(AppContextHolder.getInstance().getContext()))
            addProperty("hour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
        }
    }

    fun report(eventName: String, feature: JsonObject) {
        AsyncEventDispatcher.send(FeatureEvent(eventName).addParams(JSONObject(feature.toString())))
    }
}
