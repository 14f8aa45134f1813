package com.ss.android.framework.permission

import android.app.Activity
import android.content.pm.PackageManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the answer to a runtime permission request, which the pages pass on from their
 * onRequestPermissionsResult, to the actions that wait for those permissions.
 */
class PermissionManager private constructor() {
    private class Pending(val permissions: Set<String>, val action: PermissionsResultAction)

    private val pending = CopyOnWriteArrayList<Pending>()

    /** The action is told once an answer covers all of the given permissions. */
    fun addPendingAction(permissions: Array<String>, action: PermissionsResultAction) {
        pending.add(Pending(permissions.toSet(), action))
    }

    fun onRequestPermissionsResult(activity: Activity, permissions: Array<String>, grantResults: IntArray) {
        val answered = permissions.toSet()
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        for (item in pending) {
            if (!answered.containsAll(item.permissions)) {
                continue
            }
            pending.remove(item)
            val refused = denied.filter { it in item.permissions }
            if (refused.isEmpty()) item.action.onGranted() else item.action.onDenied(refused)
        }
    }

    companion object {
        private val instance = PermissionManager()

        @JvmStatic
        fun getInstance(): PermissionManager = instance
    }
}
