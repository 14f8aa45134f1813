package com.ss.android.application.app.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.framework.permission.PermissionsResultAction

/**
 * Runtime permissions under the codes that the pages ask by: 3 the camera, 5 reading photos and
 * videos, 11 writing to storage, which is also what a call without codes means. A request that
 * is already granted answers at once; otherwise the page's answer reaches the action through
 * PermissionManager.
 */
object PermissionHelper {
    private const val CODE_STORAGE = 11
    private const val REQUEST_CODE = 0x5E

    private fun permissionsOf(codes: IntArray): Array<String> = codes.toList().mapNotNull {
        when (it) {
            3 -> Manifest.permission.CAMERA
            5 -> Manifest.permission.READ_EXTERNAL_STORAGE
            CODE_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            else -> null
        }
    }.toTypedArray()

    /** True when every permission of the codes is granted, so also for no codes. */
    @JvmStatic
    @JvmOverloads
    fun hasPermissions(codes: IntArray = intArrayOf(CODE_STORAGE)): Boolean {
        val context = AppContextHolder.getInstance().getContext() ?: return false
        return permissionsOf(codes).all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    @JvmStatic
    fun hasPermission(code: Int): Boolean = hasPermissions(intArrayOf(code))

    @JvmStatic
    fun isGranted(code: Int): Boolean = hasPermission(code)

    @JvmStatic
    fun checkPermissions(): Boolean = hasPermissions()

    @JvmStatic
    @JvmOverloads
    fun requestPermissions(activity: Activity, action: PermissionsResultAction, codes: IntArray = intArrayOf(CODE_STORAGE)) {
        if (hasPermissions(codes)) {
            action.onGranted()
            return
        }
        val permissions = permissionsOf(codes)
        PermissionManager.getInstance().addPendingAction(permissions, action)
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
    }

    /** The flag asks for the reason to be shown again; the system decides that itself here. */
    @JvmStatic
    fun requestPermissions(activity: Activity, action: PermissionsResultAction, showRationale: Boolean, codes: IntArray) =
        requestPermissions(activity, action, codes)

    @JvmStatic
    fun requestPermissions(activity: Activity, callback: PermissionCallback, codes: IntArray) =
        requestPermissions(activity, object : PermissionsResultAction() {
            override fun onGranted() = callback.onGranted()

            override fun onDenied(permissions: List<String>?) = callback.onDenied(permissions)
        }, codes)

    @JvmStatic
    fun requestPermissions(activity: Activity, callback: PermissionCallback, showRationale: Boolean, codes: IntArray) =
        requestPermissions(activity, callback, codes)

    @JvmStatic
    fun requestPermission(activity: Activity, callback: PermissionCallback, code: Int) =
        requestPermissions(activity, callback, intArrayOf(code))
}
