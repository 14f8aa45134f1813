/*
 * Runs each submitted Runnable later on the main thread by posting it to a Handler bound to the
 * main looper.
 */
package com.ss.android.article.ugc.depend.impl

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor

internal class MainThreadExecutor : Executor {
    private val mainHandler = Handler(Looper.getMainLooper())
    override fun execute(command: Runnable) {
        mainHandler.post(command)
    }
}
