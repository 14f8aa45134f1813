package com.ss.android.uilib.base.page.permission

import android.content.Context

/** A page that checks and asks for permissions and tells callbacks when their states change. */
interface PermissionHost {
    /** Watches [permissions] and is told when one of them changes state. */
    interface Callback : PermissionStateObserver.Listener {
        val permissions: Array<out String>
    }

    fun addPermissionCallback(callback: Callback)

    fun checkPermissions(permissions: Array<String>): BooleanArray

    fun requestPermissions(callback: Callback, permissions: Array<String>)

    /** Asks for [permissions], explaining them with [infoWrapper]'s text, and returns which are granted. */
    suspend fun checkPermissionsAsync(
        permissions: Array<String>,
        infoWrapper: (Context, Array<String>) -> String
    ): BooleanArray
}
