package com.ss.android.buzz.startup.task

import android.content.Context

/**
 * A piece of work bound through ServiceBinding that runs once the app has started.
 */
interface StartupTask {
    fun run(context: Context)
}
