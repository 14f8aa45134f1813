package com.ss.android.uilib.base.page.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CompletableDeferred

/** Whether permissions are granted now. */
object PermissionChecker {
    fun check(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun check(context: Context, permissions: Array<out String>): BooleanArray =
        BooleanArray(permissions.size) { check(context, permissions[it]) }
}

/** A caller of [PermissionRequestHelperM] waiting for the answer of the prompt in progress. */
class PendingRequest(
    val permissions: Array<out String>,
    val deferred: CompletableDeferred<BooleanArray>
)

/** Asks the user for permissions and hands back, per permission, whether it is granted. */
interface PermissionRequester {
    suspend fun requestPermissions(
        activity: android.app.Activity,
        permissions: Array<out String>,
        message: (context: Context, permissions: Array<out String>) -> String
    ): BooleanArray

    suspend fun requestPermissions(
        fragment: androidx.fragment.app.Fragment,
        permissions: Array<out String>,
        message: (context: Context, permissions: Array<out String>) -> String
    ): BooleanArray

    fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
}

object PermissionUtils {
    @JvmStatic
    fun checkPermissions(context: Context, permissions: Array<out String>): BooleanArray =
        PermissionChecker.check(context, permissions)
}
