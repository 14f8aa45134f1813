package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * position is required and non-null, with the Android values listed below.
 */
class SettingsClickEvent(
    /**
     * Android:
     * ”more_settings“ 进入settings页面
     * ”settings_logout“  退出登录
     * ”settings_language“ 切换语言
     * "contentlanguage" 更多设置 -> Content Language
     * */
    @SerializedName("position")
    val position: String
) : AsyncEvent() {
    override fun getEventName(): String = "settings_click"

    /**
     * The empty companion gives a receiver for extension functions on
     * SettingsClickEvent.Companion.
     */
    companion object
}
