package com.ss.android.monitor

/**
 * Hears the exceptions that the monitors catch, uncaught and handled ones apart, and gives the
 * install id that their reports carry.
 */
interface ExceptionMonitor {
    fun onException(error: Exception)

    fun onHandledException(error: Exception)

    fun getInstallId(): String?
}
