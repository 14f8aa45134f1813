/*
 * Implements the core polaris service by passing task control to PolarisTaskManager and by reading
 * or writing polaris settings. Task calls go to the manager's init, enable check, page-opening and
 * scheme-opening methods. Timer placement and the by-hand flag come from local settings, the
 * logout tips flag comes from remote settings, and the task status is PolarisTaskState's new-user
 * flag.
 */
package com.ss.android.buzz.polaris

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.Banner
import com.ss.android.buzz.polaris.model.PolarisTaskState
import com.ss.android.buzz.polaris.service.PolarisCoreService
import com.ss.android.buzz.polaris.share.ShareCallback
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.buzz.settings.IPolarisLocalSettings
import com.ss.android.buzz.settings.IPolarisSettings
import com.ss.android.buzz.ug.share.Share2WhatsAppJsonParam
import com.ss.i18n.share.service.PollenShareCallback

@ServiceBinding(value = PolarisCoreService::class)
class PolarisServiceImpl : PolarisCoreService {

    override fun clearTaskState() {
        // Passes a null activity to openPageIfEnabled, whereas startTask passes the caller's
        // activity.
        PolarisTaskManager.openPageIfEnabled(null)
    }

    override fun resetTasks() {
        PolarisTaskManager.init()
    }

    override fun isTaskActive(): Boolean {
        return PolarisTaskManager.isPolarisEnabled()
    }

    override fun isTimerShownByHand(): Boolean {
        return obtainLocalSettings(IPolarisLocalSettings::class).readingTaskTimerCanShowByHand
    }

    override fun getPolarisTimerLocation2(): List<Int>? {
        return obtainLocalSettings(IPolarisLocalSettings::class).polarisTimerLocation
    }

    override fun getTaskStatus(): Boolean? {
        return PolarisTaskState.newUserFlag
    }

    override fun isLogoutNewTipsEnabled(): Boolean {
        return obtainSettings(IPolarisSettings::class).enableLogoutNewTips()
    }

    override fun startTask(activity: Activity) {
        PolarisTaskManager.openPageIfEnabled(activity)
    }

    override fun createShareModel(model: Any): PollenShareCallback? {
        // Only Share2WhatsAppJsonParam models get a ShareCallback; any other model yields null.
        if (model is Share2WhatsAppJsonParam) {
            return ShareCallback(model)
        }
        return null
    }

    override fun setTimerLocation(location: List<Int>) {
        // Stores the list as given. getPolarisTimerLocation2 reads back this same local setting.
        obtainLocalSettings(IPolarisLocalSettings::class).polarisTimerLocation = location
    }

    override fun isPolarisBanner(banner: Banner): Boolean {
        // Matches a schema that contains the substring "polaris" anywhere, case-sensitively. A
        // null schema gives false.
        val schema = banner.schema
        return schema?.contains("polaris") ?: false
    }

    override fun openTask(context: Context, taskGroupId: String?, extra: MutableMap<String, Any?>?) {
        PolarisTaskManager.openScheme(context, taskGroupId)
    }
}
