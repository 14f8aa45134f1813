package com.bytedance.i18n.mediachooser.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bytedance.mediachooser.statistics.PermissionEvents
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.framework.permission.PermissionsResultAction
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/** The chooser page's permission checks and idle work. */
object MediaChooserUtils {
    private const val REQUEST_ALBUM_PERMISSION = 0x5F

    /** What reading the device's photos and videos needs on this version of Android. */
    fun albumPermissions(): Array<String> =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    fun hasPermissions(context: Context, permissions: Array<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Runs onGranted at once when the album may be read; else asks for it, reporting the request
     * and its answer, and runs onGranted or onDenied when the page passes the answer on.
     */
    fun checkAlbumPermission(
        activity: Activity,
        traceParams: UgcTraceParams?,
        position: String,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        val permissions = albumPermissions()
        if (hasPermissions(activity, permissions)) {
            onGranted()
            return
        }
        val entranceTab = traceParams?.ugcType?.toEntranceTab()
        AsyncEventDispatcher.dispatch(PermissionEvents.PermissionShowEvent().also {
            it.publishEntranceTab = entranceTab
            it.position = position
        })
        PermissionManager.getInstance().addPendingAction(permissions, object : PermissionsResultAction() {
            override fun onGranted() = report("granted", onGranted)

            override fun onDenied(permission: String?) = report("denied", onDenied)

            private fun report(result: String, then: () -> Unit) {
                AsyncEventDispatcher.dispatch(PermissionEvents.PermissionResultEvent().also {
                    it.publishEntranceTab = entranceTab
                    it.position = position
                    it.result = result
                })
                then()
            }
        })
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_ALBUM_PERMISSION)
    }

    /** Runs block once the main thread has nothing else to do. */
    fun runOnIdle(block: () -> Unit) {
        Looper.getMainLooper().queue.addIdleHandler {
            block()
            false
        }
    }
}
