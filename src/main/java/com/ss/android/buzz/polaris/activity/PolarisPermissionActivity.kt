/*
 * Runs with no layout of its own: onCreate picks the Android permissions for the requested name,
 * then either answers at once or shows the system request, whose result comes back to
 * onRequestPermissionsResult. Both paths end in finishWith, which dispatches the answer and then
 * closes the activity, so a launch ends after one answer.
 */
package com.ss.android.buzz.polaris.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.buzz.polaris.task.action.TaskResultAction
import org.json.JSONObject

/**
 * Asks the user for the permission that a reward page named in the extra "permission" (contacts,
 * calendar, location, camera or storage), dispatches the answer as a TaskResultAction and closes.
 * A name it does not know is answered as denied.
 */
class PolarisPermissionActivity : Activity() {
    /**
     * Kept so that finishWith can echo the raw name, including an unknown or empty one, in the
     * result.
     */
    private var permission = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permission = intent?.getStringExtra("permission").orEmpty()
        val asked = PERMISSIONS[permission]
        when {
            asked == null -> finishWith(false)
            // Already granted: answers true without showing the system dialog; every permission of
            // the group must be granted, e.g. both calendar ones.
            asked.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED } -> finishWith(true)
            else -> ActivityCompat.requestPermissions(this, asked, REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) {
            // An interrupted request delivers empty results, which counts as denied rather than as
            // granted by the vacuous all().
            finishWith(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    private fun finishWith(granted: Boolean) {
        val data = JSONObject().put("permission", permission).put("res", if (granted) "granted" else "denied")
        GlobalActions.dispatch(TaskResultAction(EVENT_NAME, data))
        finish()
    }

    companion object {
        const val EVENT_NAME = "permission_result"
        private const val REQUEST_CODE = 0x60
        private val PERMISSIONS = mapOf(
            "contacts" to arrayOf(Manifest.permission.READ_CONTACTS),
            "calendar" to arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
            "location" to arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            "camera" to arrayOf(Manifest.permission.CAMERA),
            "storage" to arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
    }
}
