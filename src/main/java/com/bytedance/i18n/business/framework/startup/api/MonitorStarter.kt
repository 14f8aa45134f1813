package com.bytedance.i18n.business.framework.startup.api

import android.content.Context

/**
 * Starts the performance monitor.
 */
interface MonitorStarter {
    fun start(context: Context)
}
