package com.ss.android.buzz.polaris.task.impl

/** A reward task that the app itself watches for; launch starts the watching. */
interface PolarisTask {
    fun launch()
}
