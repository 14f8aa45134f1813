/*
 * Turns app-widget lifecycle callbacks into analytics events and keeps a persisted map from widget
 * id to the guide details under which that widget was added. onWidgetsAdded tags additions that
 * follow a recent guide show and stores a WidgetAddInfo per id. onWidgetsDeleted removes those
 * entries to report each widget's lifetime, and onWidgetIdsRestored rekeys them when the system
 * assigns new ids. Updates, additions, deletions and app-launch refreshes also start a background
 * count of placed widgets.
 */
package com.bytedance.i18n.business.trends.widget.applog

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.bytedance.i18n.business.trends.widget.applog.WidgetAppLogEvents.NewWidgetResultAddEvent
import com.bytedance.i18n.business.trends.widget.applog.WidgetAppLogEvents.NewWidgetResultRemoveEvent
import com.bytedance.i18n.business.trends.widget.applog.WidgetAppLogEvents.RdUpdateWidgetBadCaseEvent
import com.bytedance.i18n.business.trends.widget.applog.WidgetAppLogEvents.WidgetStatusEvent
import com.bytedance.i18n.business.trends.widget.guide.TrendsWidgetLocalSettings
import com.bytedance.i18n.business.trends.widget.guide.model.WidgetAddInfo
import com.bytedance.i18n.business.trends.widget.impl.TrendsWidget
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.sdk.core.appwidget.getAppWidgetIdsSafely
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.event.sendEventWithContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object TrendsWidgetLogger {

    /**
     * Counts placed TrendsWidget instances on a background dispatcher and sends the count as a
     * WidgetStatusEvent; callers return without waiting for it.
     */
    private fun reportWidgetCount(context: Context) {
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val name = ComponentName(context, TrendsWidget::class.java)
            val length = appWidgetManager.getAppWidgetIdsSafely(name).size
            sendEvent(WidgetStatusEvent(length))
        }
    }

    /**
     * 0 and 1 have fixed names and any other code falls back to a generated one, e.g. 5 gives
     * "trend_type_5".
     */
    fun getTrendTypeName(trendType: Int): String {
        return when (trendType) {
            0 -> "official_hot_list"
            1 -> "discover_page_hot_list"
            else -> "trend_type_$trendType"
        }
    }

    fun onWidgetsUpdated(context: Context, appWidgetIds: IntArray) {
        reportWidgetCount(context)
    }

    fun onWidgetRefresh(context: Context, refreshBy: String) {
        // Refreshes with any other refreshBy value log nothing here.
        if (refreshBy == "app_launch") {
            reportWidgetCount(context)
        }
    }

    fun onWidgetsAdded(context: Context, appWidgetIds: IntArray) {
        reportWidgetCount(context)
        val trendsWidgetLocalSettings = obtainLocalSettings(TrendsWidgetLocalSettings::class)
        val lastWidgetGuideShowInfo = trendsWidgetLocalSettings.lastWidgetGuideShowInfo
        if (lastWidgetGuideShowInfo != null) {
            val currentTimeMillis = System.currentTimeMillis()
            // Milliseconds since the guide was last shown; a show time later than now gives a
            // negative gap, which still passes the check below.
            val timeGap = currentTimeMillis - lastWidgetGuideShowInfo.showTime
            // Attribute the new widgets to the guide only if it was shown within the last day
            if (timeGap < 86400000) {
                for (widgetId in appWidgetIds) {
                    sendEvent(
                        NewWidgetResultAddEvent(
                            widgetId, lastWidgetGuideShowInfo.clickBy, lastWidgetGuideShowInfo.enterFrom,
                            lastWidgetGuideShowInfo.categoryName, lastWidgetGuideShowInfo.popupType, timeGap
                        )
                    )
                }
                // Edits a mutable copy, or a new insertion-ordered map when nothing is stored, and
                // persists it only by the assignment below.
                val widgetAddInfo: MutableMap<Int, WidgetAddInfo> =
                    trendsWidgetLocalSettings.widgetAddInfo?.toMutableMap() ?: LinkedHashMap()
                // An id already present is overwritten, and addTime reuses the same
                // currentTimeMillis that produced timeGap.
                widgetAddInfo.putAll(appWidgetIds.associateWith {
                    WidgetAddInfo(
                        it, lastWidgetGuideShowInfo.clickBy, lastWidgetGuideShowInfo.enterFrom,
                        lastWidgetGuideShowInfo.categoryName, lastWidgetGuideShowInfo.popupType, currentTimeMillis
                    )
                })
                trendsWidgetLocalSettings.widgetAddInfo = widgetAddInfo
                return
            }
        }
        // Reached when no guide show is stored or it is too old: these ids are logged as "others"
        // with no guide fields or gap, and nothing is stored for them.
        for (widgetId in appWidgetIds) {
            sendEvent(NewWidgetResultAddEvent(widgetId, "others", null, null, null, null))
        }
    }

    fun onWidgetsDeleted(context: Context, appWidgetIds: IntArray) {
        reportWidgetCount(context)
        val widgetAddInfo: MutableMap<Int, WidgetAddInfo> =
            obtainLocalSettings(TrendsWidgetLocalSettings::class).widgetAddInfo?.toMutableMap() ?: LinkedHashMap()
        for (widgetId in appWidgetIds) {
            // remove both fetches the entry and drops it, so the map written back no longer holds
            // deleted ids.
            val addInfo = widgetAddInfo.remove(widgetId)
            if (addInfo != null) {
                // The gap is the widget's lifetime, e.g. added at 1,000 ms and deleted at 61,000
                // ms gives 60,000.
                sendEventWithContext(
                    NewWidgetResultRemoveEvent(
                        addInfo.widgetId, addInfo.clickBy, addInfo.enterFrom, addInfo.categoryName,
                        addInfo.popupType, System.currentTimeMillis() - addInfo.addTime
                    ),
                    context
                )
            } else {
                // Ids with no stored entry, such as those added outside the guide window, get an
                // "unknown" source and no gap.
                sendEventWithContext(NewWidgetResultRemoveEvent(widgetId, "unknown", "unknown", null, null, null), context)
            }
        }
        // The map is written back even when no entry changed.
        obtainLocalSettings(TrendsWidgetLocalSettings::class).widgetAddInfo = widgetAddInfo
    }

    fun onWidgetIdsRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        val trendsWidgetLocalSettings = obtainLocalSettings(TrendsWidgetLocalSettings::class)
        val widgetAddInfo = trendsWidgetLocalSettings.widgetAddInfo
        if (widgetAddInfo != null) {
            // Move the stored add info from the old widget ids to the new ones at the same position
            val restoredInfo = LinkedHashMap<Int, WidgetAddInfo>()
            // Old and new ids are paired by index, so the arrays must match in order; a shorter
            // newWidgetIds throws once index passes its end.
            oldWidgetIds.forEachIndexed { index, oldWidgetId ->
                val addInfo = widgetAddInfo[oldWidgetId]
                if (addInfo != null) {
                    restoredInfo[newWidgetIds[index]] = addInfo
                }
            }
            // Replaces the stored map entirely, so entries whose ids are not in oldWidgetIds are
            // dropped.
            trendsWidgetLocalSettings.widgetAddInfo = restoredInfo
        }
    }

    /**
     * errorInfo becomes the event's case_type and refreshBy its trigger_by.
     */
    fun reportBadCase(widgetName: String, errorInfo: String, trendType: Int, refreshBy: String) {
        sendEvent(RdUpdateWidgetBadCaseEvent(widgetName, errorInfo, trendType, refreshBy))
    }
}
