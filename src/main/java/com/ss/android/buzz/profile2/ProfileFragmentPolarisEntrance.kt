/*
 * Fetches the Polaris widget on the caller's coroutine context, then switches to the UI dispatcher
 * so ProfileFragment can show it.
 */
package com.ss.android.buzz.profile2

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.profile.header.ugwidget.PolarisWidgetManager
import kotlinx.coroutines.withContext

suspend fun ProfileFragment.updatePolarisEntrance() {
    val widgetInfo = PolarisWidgetManager.fetchWidget(true)
    withContext(ThreadPools.uiDispatcher()) {
        showPolarisEntrance(widgetInfo)
    }
}
