package com.bytedance.i18n.business.framework.lifecycle.api

/**
 * Told once the app is ready: its main screen has set up its content.
 */
interface ReadyListener {
    fun onReady()
}
