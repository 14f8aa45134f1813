package com.ss.android.uilib.base.page

/**
 * A page that tells its registered [LifeCycleMonitor]s of each step of its life.
 */
interface LifeCycleInvoker {
    fun addLifeCycleMonitor(monitor: LifeCycleMonitor)

    fun removeLifeCycleMonitor(monitor: LifeCycleMonitor)

    fun registerLifeCycleMonitor(monitor: LifeCycleMonitor) = addLifeCycleMonitor(monitor)

    fun unregisterLifeCycleMonitor(monitor: LifeCycleMonitor) = removeLifeCycleMonitor(monitor)
}
