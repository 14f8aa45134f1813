/*
 * A Gson-mapped record that pairs a widget name with its map from integer keys to strings.
 */
package com.bytedance.i18n.sdk.core.appwidget.local.bean

import com.google.gson.annotations.SerializedName

data class AppWidgetLocalBean(
    @SerializedName("widget_name") val widgetName: String,
    @SerializedName("widget_items") val widgetIdPositionMap: Map<Int, String>
)
