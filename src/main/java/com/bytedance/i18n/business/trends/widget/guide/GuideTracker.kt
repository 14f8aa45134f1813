package com.bytedance.i18n.business.trends.widget.guide

import com.bytedance.i18n.business.trends.widget.guide.model.WidgetGuideShowInfo
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings

/** Keeps the last widget guide shown, which a widget added soon after is credited to. */
object GuideTracker {
    fun logShow(time: Long, position: String, enterFrom: String?, category: String?, popupType: String) {
        obtainLocalSettings(TrendsWidgetLocalSettings::class).lastWidgetGuideShowInfo =
            WidgetGuideShowInfo(position, enterFrom, category, popupType, time)
    }
}
