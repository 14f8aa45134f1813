/*
 * Runs two independent pieces of startup work. A coroutine on the default dispatcher handles
 * preloading: when preloading is enabled and needed, it stamps the start time and clears the feed
 * data store and its pending item. It then always passes the preload flag to the store and may
 * switch settings requests on early. Separately, on the calling thread, if new-user collection is
 * enabled, it bumps the launch count and fills DeviceMemoryInfo with storage, memory, screen,
 * font, brightness and volume readings. Volume stays current through a listener. Exceptions
 * outside the brightness block go to the outer catch and skip the readings after them.
 */
package com.bytedance.i18n.business_impl.init

import android.app.ActivityManager
import android.content.Context
import android.media.AudioManager
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import com.bytedance.i18n.android.feed.PostToStreamDurationHelper
import com.bytedance.i18n.business.service.feed.data.FeedDataStore
import com.bytedance.i18n.business.service.feed.data.preload.FeedPreloadChecker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.launch.LaunchHelper
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.sdk.standard.video.volume.VolumeObserver
import com.bytedance.lego.init.model.InitTask
import com.bytedance.news.common.settings.SettingsRegistrar
import com.ss.android.buzz.util.DeviceMemoryInfo
import com.ss.android.buzz.util.NewUserManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FeedStreamPreloadInitTask : InitTask() {
    override fun run() {
        GlobalScope.launch(ThreadPools.defaultDispatcher()) {
            if (LaunchHelper.isPreloadEnabled() &&
                ClassRegistry.require(FeedPreloadChecker::class.java, 189, 2).isPreloadNeeded()
            ) {
                // The start time is stamped only when a preload will happen, before the cache and
                // pending item are reset.
                PostToStreamDurationHelper.preloadInApplicationStart = System.currentTimeMillis()
                ClassRegistry.require(FeedDataStore::class.java, 176, 2).clearCache()
                ClassRegistry.require(FeedDataStore::class.java, 176, 2).setPendingItem(null)
            }
            // Runs whether or not the preload branch did, so the store always receives the flag,
            // which is read again here.
            ClassRegistry.require(FeedDataStore::class.java, 176, 2).setPreloadEnabled(LaunchHelper.isPreloadEnabled())
            if (TempSettings.enableSettingsRequestEarly) {
                SettingsRegistrar.setEnabled(true)
            }
        }

        // This block runs synchronously in run, not in the coroutine above, so its StatFs and
        // system-service calls happen on whichever thread invokes the task.
        if (NewUserManager.settings.enableCollect()) {
            try {
                NewUserManager.incrementLaunchCount()
                val deviceInfo = DeviceMemoryInfo
                
                // Store info
                deviceInfo.availableStorage = StatFs(Environment.getDataDirectory().absolutePath).availableBytes
                // Both values are in bytes, from separate StatFs queries on the same data
                // directory.
                deviceInfo.totalStorage = StatFs(Environment.getDataDirectory().absolutePath).totalBytes
                
                // Memory info
                val activityManager = AppContextHolder.getInstance().getApplication().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                val memoryInfo = ActivityManager.MemoryInfo()
                // If the activity service cast yields null, the memory fields are left untouched
                // rather than zeroed.
                activityManager?.let {
                    it.getMemoryInfo(memoryInfo)
                    deviceInfo.totalMemory = memoryInfo.totalMem
                    deviceInfo.availableMemory = memoryInfo.availMem
                }
                
                // Screen info
                val resources = AppContextHolder.getInstance().getApplication().resources
                val displayMetrics = resources.displayMetrics
                // Stored as width x height in pixels, for example 1080x2340.
                deviceInfo.screenSize = "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
                val configuration = resources.configuration
                deviceInfo.fontScale = configuration.fontScale
                
                // Screen brightness
                try {
                    val app = AppContextHolder.getInstance().getApplication()
                    val res = app.resources
                    // The maximum comes from a framework resource looked up by name. If the lookup
                    // fails, getInteger throws, and the inner catch logs it. screenBrightness then
                    // stays unchanged while the rest of collection continues.
                    val screenBrightnessSettingMaximum = res.getInteger(res.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android"))
                    val screenBrightness = Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, -1)
                    // Rescales the system value onto a 255 scale. For example, brightness 2048
                    // with a maximum of 4095 gives 2048*255/4095 = 127 after integer division, and
                    // a maximum of 255 leaves the value unchanged.
                    deviceInfo.screenBrightness = screenBrightness * 255 / screenBrightnessSettingMaximum
                } catch (e: Exception) {
                    LogUtils.logException(CoreUtils.logger, e)
                }
                
                // Volume info
                val audioManager = AppContextHolder.getInstance().getApplication().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                // A missing audio service records 0 instead of skipping the field.
                deviceInfo.streamVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
                // Later volume changes are written straight into DeviceMemoryInfo, so streamVolume
                // tracks the current level after this initial reading.
                VolumeObserver.addVolumeListener { volume ->
                    DeviceMemoryInfo.streamVolume = volume
                }
            } catch (e: Exception) {
                CoreUtils.logger.error(e, false, "collect new user feature error")
            }
        }
    }
}
