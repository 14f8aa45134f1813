package com.ss.android.uilib.base.page.permission

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Takes the user to the app's page in the system settings, where the permissions that the system
 * no longer prompts for can still be granted; the caller re-reads them when its page resumes.
 */
object SystemPermissionDialogActivity {
    fun show(activity: Activity, permissions: Array<out String>) {
        if (permissions.isEmpty()) return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No settings page to go to: the caller reads the states as they are.
        }
    }
}
