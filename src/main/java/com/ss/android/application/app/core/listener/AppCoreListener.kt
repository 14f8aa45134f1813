package com.ss.android.application.app.core.listener

/** Hears when the app's state (login, settings) changes. */
interface AppCoreListener {
    fun onAppStateChanged()
}
