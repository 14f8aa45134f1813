package com.ss.android.buzz.home

/** A step of the home tab that suspends: it checks or waits before it acts. */
internal interface CheckTask {
    suspend fun run()
}
