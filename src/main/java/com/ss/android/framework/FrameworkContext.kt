package com.ss.android.framework

import android.app.Application

/**
 * The application that the framework's code runs in, set once the foundation starts.
 */
object FrameworkContext {
    @Volatile
    var application: Application? = null
        private set

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
}
