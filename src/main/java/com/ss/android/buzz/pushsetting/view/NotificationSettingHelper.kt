/*
 * Sends the user to the system page of this app's notification settings.
 */
package com.ss.android.buzz.pushsetting.view

import android.content.Context
import android.content.Intent
import android.provider.Settings

object NotificationSettingHelper {
    // Opens the system's notification settings of this app.
    fun openNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // Starting an activity from a context that is not an Activity requires the new-task flag,
        // since there is no current task to start it in.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
