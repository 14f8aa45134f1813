package com.bytedance.i18n.business.trends.widget.guide.model

/** Where a placed widget was added from, kept until it is removed. */
data class WidgetAddInfo(
    val widgetId: Int,
    val clickBy: String,
    val enterFrom: String?,
    val categoryName: String?,
    val popupType: String?,
    val addTime: Long
)
