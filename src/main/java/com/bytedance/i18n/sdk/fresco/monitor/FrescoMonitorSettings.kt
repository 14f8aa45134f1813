package com.bytedance.i18n.sdk.fresco.monitor

/**
 * The settings that the image monitor is handed at start-up.
 */
object FrescoMonitorSettings
