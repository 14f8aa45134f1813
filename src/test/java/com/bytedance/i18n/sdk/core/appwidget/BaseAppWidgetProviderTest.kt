/*
 * Checks that BaseAppWidgetProvider records, for each placed widget id, the position its pin
 * request came from. The record is kept in AppWidgetLocalStore under the widget class's simple
 * name. When a widget is deleted, the hook gets one position per deleted id and the store drops
 * those ids.
 */
package com.bytedance.i18n.sdk.core.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.bytedance.i18n.sdk.core.appwidget.local.AppWidgetLocalStore
import com.bytedance.i18n.sdk.core.appwidget.pin.PinTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A minimal subclass that keeps the positions the base class hands to its deletion hook.
 */
class PinnedSampleWidget : BaseAppWidgetProvider() {
    var deletedPositions: List<String>? = null

    /**
     * This three-argument hook is the one the base class is expected to call from the platform's
     * two-argument onDeleted.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray, positions: List<String>) {
        deletedPositions = positions
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseAppWidgetProviderTest {
    @Test
    fun aPlacedWidgetKeepsThePositionItWasPinnedFromUntilDeleted() {
        val context = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(context)
        val widget = PinnedSampleWidget()
        // Read once first, so that the pin request below is still fresh when the widget appears.
        assertEquals(emptyMap<Int, String>(), AppWidgetLocalStore.getWidgetIdPositions("PinnedSampleWidget"))
        // Sets a pending pin for this component from "trends_list"; the next new widget id should
        // claim it.
        PinTracker.setPendingPin(ComponentName(context, PinnedSampleWidget::class.java), "trends_list")
        // Widget 7 appears while the pin request is pending, so it is expected to be stored as
        // "trends_list".
        widget.onUpdate(context, manager, intArrayOf(7))
        // A second widget placed with no pin request pending has no known position.
        widget.onUpdate(context, manager, intArrayOf(7, 8))
        // Id 7 keeps its stored position when it comes again in the second update.
        assertEquals(mapOf(7 to "trends_list", 8 to "unknown"), AppWidgetLocalStore.getWidgetIdPositions("PinnedSampleWidget"))

        // Id 9 was never stored, yet it still gets a position: "unknown".
        widget.onDeleted(context, intArrayOf(7, 9))
        // The positions follow the order of the deleted ids, 7 then 9.
        assertEquals(listOf("trends_list", "unknown"), widget.deletedPositions)
        // Only 8 remains; deleting an unknown id leaves the store as it was.
        assertEquals(mapOf(8 to "unknown"), AppWidgetLocalStore.getWidgetIdPositions("PinnedSampleWidget"))
    }
}
