/*
 * Relays a successful widget pin. It requires the add-position extra and tells
 * BaseAppWidgetProvider the pin succeeded. It then sends an explicit widget.added broadcast to the
 * target provider, carrying that position and the new widget id.
 */
package com.bytedance.i18n.sdk.core.appwidget.internal

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.bytedance.i18n.sdk.core.appwidget.BaseAppWidgetProvider

open class AppWidgetPinSuccessReceiver(val targetWidgetProvider: ComponentName, val position: String) : BroadcastReceiver() {

    override fun onReceive(ctx: Context, intent: Intent) {
        // Throws IllegalStateException when the extra is missing. The constructor's position
        // appears only in that error message, never in the forwarded intent.
        val parsePosition =
            checkNotNull(intent.getStringExtra("addWidgetPosition")) {
                val expect = position
                "use position: $expect; parse position: null"
            }
        // A missing id falls back to INVALID_APPWIDGET_ID, and that value is still forwarded.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

        BaseAppWidgetProvider.onPinSuccess()

        val reportIntent = Intent("com.bytedance.i18n.widget.added").apply {
            component = targetWidgetProvider
            putExtra("addWidgetPosition", parsePosition)
            // The single id is wrapped in an array under EXTRA_APPWIDGET_IDS, the form
            // AppWidgetManager uses for id lists.
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        }
        ctx.sendBroadcast(reportIntent)
    }
}
