package com.ss.android.buzz.polaris

import android.view.View
import com.ss.android.buzz.profile.header.ugwidget.PolarisWidgetManager

/**
 * Binds the rewards campaign's entrance on the own profile: it shows while the Polaris widget that
 * the server gives has content, and is hidden otherwise.
 */
object PolarisEntranceHelper {
    suspend fun bind(entrance: View?, isRebrandingEnabled: Boolean) {
        val widgetInfo = PolarisWidgetManager.fetchWidget(false)
        entrance?.visibility = if (widgetInfo?.content() != null) View.VISIBLE else View.GONE
    }
}
