package com.ss.android.commons.dynamic.installer.listener

/**
 * Told the final state of a feature's install.
 */
interface StateListener {
    fun onStatus(data: InstallState)
}
