/*
 * Receives InstallState updates; onUpdate does nothing unless overridden.
 */
package com.ss.android.commons.dynamic.installer.listener

interface DataListener {

    fun onUpdate(data: InstallState) {}
}
