package com.ss.android.buzz.polaris.service

/**
 * The reward tasks' log: why the home page shows its task icon or not.
 */
interface PolarisLogger {
    fun log(message: String)

    /** The task icon has just been shown on the home page. */
    fun onIconShow()
}
