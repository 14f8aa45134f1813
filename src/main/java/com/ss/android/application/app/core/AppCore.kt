package com.ss.android.application.app.core

import com.ss.android.application.app.core.listener.AppCoreListener
import java.util.concurrent.CopyOnWriteArrayList

/** The app's core state, and who hears when it changes. */
class AppCore private constructor() {
    private val listeners = CopyOnWriteArrayList<AppCoreListener>()

    fun register(listener: AppCoreListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: AppCoreListener) {
        listeners.remove(listener)
    }

    /** Tells every listener that the app's state changed. */
    fun notifyAppStateChanged() {
        listeners.forEach { it.onAppStateChanged() }
    }

    companion object {
        private val instance = AppCore()

        @JvmStatic
        fun getInstance() = instance
    }
}
