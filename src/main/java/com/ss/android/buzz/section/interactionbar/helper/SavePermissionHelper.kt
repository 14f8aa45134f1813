/*
 * Gates a storage-writing action behind WRITE_EXTERNAL_STORAGE. From Android Q the check is
 * skipped. Below Q, a one-off launcher registered on the activity's result registry asks for the
 * permission.
 */
package com.ss.android.buzz.section.interactionbar.helper

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** Runs a save once the app may write to the device's storage; asks for it when not. */
object SavePermissionHelper {
    /**
     * Only used to build the registry key string, so every call registers under the same key.
     */
    private const val REQUEST_CODE = 0x5a7e

    fun checkAndRun(activity: FragmentActivity, block: () -> Unit) {
        // From API 29 (Q) on, the permission is not checked at all and the block runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            block()
        } else {
            // lateinit lets the result callback refer to its own launcher, so it can unregister
            // after its single answer.
            lateinit var launcher: ActivityResultLauncher<String>
            launcher = activity.activityResultRegistry.register(
                "save_permission_$REQUEST_CODE",
                ActivityResultContracts.RequestPermission()
            ) { granted ->
                launcher.unregister()
                // A denial drops the block; nothing is retried or reported.
                if (granted) block()
            }
            launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
