/*
 * Logs a click on one settings item, serializing the required item name under the settings_item
 * key.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 选项卡的操作
 *
 * @property itemName 操作的选项名
 */
class SettingsItemClickEvent(@SerializedName("settings_item") val itemName: String): AsyncEvent() {
    override fun getEventName() = "settings_item_click"
}
