/*
 * Sends the launcher a broadcast that names the app's launch component and carries the count for
 * its icon.
 */
package com.bytedance.i18n.business.framework.badge.service

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.di.ServiceBinding

/** Tells the launcher the count for the app's icon with the badge broadcast that launchers take. */
@ServiceBinding(AppBadgeService::class)
class AppBadgeServiceImpl : AppBadgeService {
    override fun setBadgeCount(context: Context?, count: Int) {
        // Nothing is sent without a context, or when the package has no launch activity to name.
        context ?: return
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        // Negative counts go out as 0; e.g. -3 becomes 0.
        context.sendBroadcast(
            Intent(ACTION_BADGE_COUNT_UPDATE)
                .putExtra("badge_count", maxOf(count, 0))
                .putExtra("badge_count_package_name", launcher.packageName)
                .putExtra("badge_count_class_name", launcher.className)
        )
    }

    companion object {
        const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"
    }
}
