package com.bytedance.i18n.business.framework.lifecycle.api

/**
 * Holds the listeners that wait for the app to be ready.
 */
interface LifecycleRegistry {
    /**
     * Adds a listener; once the app is ready, it is told at once.
     */
    fun addListener(listener: ReadyListener)
}
