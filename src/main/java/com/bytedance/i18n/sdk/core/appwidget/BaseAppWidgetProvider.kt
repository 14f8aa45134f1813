package com.bytedance.i18n.sdk.core.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.sdk.core.appwidget.event.AppWidgetEvents
import com.bytedance.i18n.sdk.core.appwidget.local.AppWidgetLocalStore
import com.bytedance.i18n.sdk.core.appwidget.pin.PinTracker
import com.ss.android.buzz.event.sendEvent

/**
 * Base of the app's home-screen widgets. It keeps, per widget id, the position the widget was
 * added from (AppWidgetLocalStore, under the provider's simple class name), reports additions,
 * deletions and restores, and hands subclasses the ids of the widgets when the first one is
 * placed and the positions of the widgets that are removed.
 */
open class BaseAppWidgetProvider : AppWidgetProvider() {

    /** The provider's simple class name, under which its widgets are stored and reported. */
    val widgetName: String
        get() = getSimpleClassName(javaClass.name)

    override fun onReceive(context: Context, intent: Intent) {
        // Sent by AppWidgetPinSuccessReceiver once the launcher has placed a requested widget.
        if (intent.action == "com.bytedance.i18n.widget.added") {
            val position = intent.getStringExtra("addWidgetPosition") ?: return
            val ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) ?: return
            recordAdded(ids, position)
            return
        }
        super.onReceive(context, intent)
    }

    /**
     * An id that has no position yet was just placed: it takes the position of a pin request made
     * for this provider within the last 300 ms, or "unknown".
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val known = AppWidgetLocalStore.getWidgetIdPositions(widgetName)
        val added = appWidgetIds.filter { it !in known }.toIntArray()
        if (added.isNotEmpty()) {
            val position = PinTracker.takePendingPosition(ComponentName(context, javaClass)) ?: "unknown"
            recordAdded(added, position)
        }
    }

    private fun recordAdded(ids: IntArray, position: String) {
        val known = AppWidgetLocalStore.getWidgetIdPositions(widgetName)
        AppWidgetLocalStore.pinWidget(widgetName, ids, position)
        ids.forEach { sendEvent(AppWidgetEvents.WidgetAddOrUpdateEvent(widgetName, it, position, it in known)) }
    }

    /** The first widget of this provider is placed: the store starts a fresh entry for it. */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        AppWidgetLocalStore.recordPinedWidget(widgetName)
        AppWidgetLocalStore.recordEverPinedWidget(widgetName)
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIdsSafely(ComponentName(context, javaClass))
        onEnabled(context, ids)
    }

    open fun onEnabled(context: Context, appWidgetIds: IntArray) {
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val stored = AppWidgetLocalStore.removeWidgetIds(widgetName, appWidgetIds)
        // An id without a stored position counts as "unknown".
        val positions = appWidgetIds.indices.map { stored.getOrNull(it) ?: "unknown" }
        appWidgetIds.forEachIndexed { i, id -> sendEvent(AppWidgetEvents.WidgetDeletedEvent(widgetName, id, positions[i])) }
        onDeleted(context, appWidgetIds, positions)
    }

    open fun onDeleted(context: Context, appWidgetIds: IntArray, positions: List<String>) {
    }

    /** After a backup is restored the widgets get new ids; their positions move with them. */
    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        AppWidgetLocalStore.migrateWidgetIds(widgetName, oldWidgetIds, newWidgetIds)
        sendEvent(AppWidgetEvents.WidgetRestoreEvent(widgetName, newWidgetIds.size))
    }

    companion object {
        /** How many pin requests the launcher has confirmed in this process. */
        @JvmStatic
        var pinSuccessCount = 0
            private set

        /** How many AppWidgetManager calls have failed in this process. */
        @JvmStatic
        var appWidgetManagerErrorCount = 0
            private set

        @JvmStatic
        fun onPinSuccess() {
            pinSuccessCount++
        }

        @JvmStatic
        fun onAppWidgetManagerError() {
            appWidgetManagerErrorCount++
        }
    }
}
