package com.bytedance.i18n.business.trends.widget.guide.model

/** The last guide to add the widget that was shown, and where. */
data class WidgetGuideShowInfo(
    val clickBy: String,
    val enterFrom: String?,
    val categoryName: String?,
    val popupType: String?,
    val showTime: Long
)
