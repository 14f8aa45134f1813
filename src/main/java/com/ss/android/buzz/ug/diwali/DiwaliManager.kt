/*
 * Downloads a fireworks resource zip named in remote settings, keeps it under the app's files
 * directory and decides when to show it. checkSchedule compares server time with the configured
 * time ranges: inside a range it calls tryShowFireworks, and before a range it sets an alarm for
 * the nearest start. tryShowFireworks skips a recent showing unless forceShow is set, and when the
 * resource is missing it sends a failure event and calls downloadResource. downloadResource clears
 * a stale cache and preloads the zip, and the preload callback hands off to
 * saveDownloadedResource. saveDownloadedResource copies the file under a lock and records the URL
 * that isResourceReady later checks.
 */
package com.ss.android.buzz.ug.diwali

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.services.api.time.TimeIntervalChecker
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.file.FileUtils
import com.bytedance.i18n.sdk.core.utils.log.log
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.growth.events.DiwaliEvents
import com.ss.android.buzz.ug.alarmtask.AlarmScheduler
import com.ss.android.buzz.ug.preload.Preloader
import com.ss.android.buzz.ug.settings.IDiwaliLocalSettings
import com.ss.android.buzz.ug.settings.IDiwaliSettings
import com.ss.android.socialbase.downloader.model.DownloadInfo
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(DiwaliHandler::class)
class DiwaliManager : DiwaliHandler {

    private val splashName = "diwali_splash"
    /**
     * Makes the check-copy-record step in saveDownloadedResource atomic, so two download callbacks
     * can't both copy the file.
     */
    private val lock = Any()

    /**
     * Read from settings on each access, so a changed config takes effect at once; null means
     * downloadResource starts no download.
     */
    private val configUrl get() = SettingsManager.obtainSettings(IDiwaliSettings::class).diwaliConfig.configUrl
    private val fireworksDirPath get() = "$diwaliDirPath/fireworks"
    private val diwaliDirPath
        get() = AppContextHolder.get().applicationContext.filesDir.absoluteFile.toString() + "/diwali"

    override val fireworksPath get() = "$diwaliDirPath/fireworks"

    /**
     * True only when the recorded URL equals the configured one and the fireworks directory
     * exists; if both URLs are null they compare equal, so the directory check alone decides.
     */
    private fun isResourceReady() = SettingsManager.obtainLocalSettings(IDiwaliLocalSettings::class).diwaliResourceLastUrl == SettingsManager.obtainSettings(IDiwaliSettings::class).diwaliConfig.configUrl && File(fireworksDirPath).exists() && File(fireworksPath).exists()
    override fun scheduleNextCheck(context: Context) = checkSchedule(context)

    override fun downloadResource(context: Context?) {
        context?.also {
            // Logs exceptions thrown inside the launched coroutine instead of leaving them to the
            // default handler.
            val t = LoggingExceptionHandler()
            CoroutineScope(ThreadPools.get() + t).launch {
                // 存在旧的缓存
                SettingsManager.obtainLocalSettings(IDiwaliLocalSettings::class).diwaliResourceLastUrl?.also {
                    // A null or empty stored URL means nothing is cached, so nothing is deleted; a
                    // differing URL wipes the whole diwali directory before the new download.
                    if (!TextUtils.isEmpty(it) &&
                        it != SettingsManager.obtainSettings(IDiwaliSettings::class).diwaliConfig.configUrl
                    ) {
                        File(diwaliDirPath).deleteRecursively()
                    }
                }
                // Returning here stops a repeat download when the cache already matches the
                // config.
                if (isResourceReady()) {
                    return@launch
                }
                configUrl?.let { url ->
                    ClassRegistry.getService(Preloader::class.java, 564, 2).preload(
                        splashName,
                        context,
                        url,
                        diwaliDirPath,
                        "diwali.zip"
                    ) { info ->
                        saveDownloadedResource(context, info)
                    }
                }
            }
        }
    }

    private fun checkSchedule(context: Context) {
        // Server time, not the device clock, is compared with the ranges.
        val sc = ClassRegistry.getService(TimeIntervalChecker::class.java, 76, 1).getServerTime()
        val config = SettingsManager.obtainSettings(IDiwaliSettings::class).diwaliConfig
        config.timeRanges?.also { ranges ->
            var earliest = Long.MAX_VALUE
            var exists = false
            // Example: sc=1000 and ranges [2000,3000] and [1500,1800] give no match and
            // earliest=500, so the alarm goes at elapsedRealtime+500; the first range that
            // contains sc shows the fireworks and schedules nothing.
            ranges.forEach {
                if (sc in it.start..it.end) {
                    // in show time
                    tryShowFireworks(context)
                    return
                }
                if (sc < it.start) {
                    exists = true
                    earliest = min(earliest, it.start - sc)
                }
            }
            if (exists) {
                sendEvent(
                    DiwaliEvents.DiwaliSplashAlarmCallEvent(
                        extraInfo = "current time is ${SystemClock.elapsedRealtime()},server time is $sc,diff time is $earliest",
                        type = "schedule"
                    )
                )
                // The delay found in server time is added to elapsedRealtime, so the target is a
                // delay from now, not a wall-clock time.
                AlarmScheduler.scheduleDiwaliCheck(context, SystemClock.elapsedRealtime() + earliest)
            }
        }
    }

    override fun tryShowFireworks(context: Context) {
        // Skips when the last showing falls within the checker's interval of now, unless forceShow
        // overrides it.
        if (ClassRegistry.getService(TimeIntervalChecker::class.java, 76, 1).isWithin(
                System.currentTimeMillis(),
                SettingsManager.obtainLocalSettings(IDiwaliLocalSettings::class).diwaliFireworkLastShow
            ) && !SettingsManager.obtainSettings(
                IDiwaliSettings::class
            ).diwaliConfig.forceShow
        ) {
            return
        }
        sendEvent(DiwaliEvents.DiwaliSplashResourceReadyEvent(if (isResourceReady()) 1 else 0))
        if (!isResourceReady()) {
            sendEvent(
                DiwaliEvents.DiwaliSplashShowFailEvent(
                    reason = "resource not ready"
                )
            )
            // Only starts the download; showing waits for a later call.
            downloadResource(context)
            return
        }
        val topActivity = ActivityStack.getTopActivity()
        // With any other top activity nothing is shown and no failure event is sent.
        if (topActivity is FragmentActivity) {
            ClassRegistry.getService(TextShareTransformer::class.java, 568, 2).show()
        }
    }

    private fun saveDownloadedResource(context: Context, info: DownloadInfo?) {
        CoroutineScope(ThreadPools.get()).launch {
            val saveDir = diwaliDirPath
            info?.also {
                synchronized(lock) {
                    try {
                        // Rechecked inside the lock, so a callback that arrives after a successful
                        // save does nothing.
                        if (!isResourceReady()) {
                            FileUtils.copy(File(it.l(), it.i()), saveDir)
                            // Records the download's own URL, and only after the copy succeeds, so
                            // a failed copy leaves isResourceReady false.
                            SettingsManager.obtainLocalSettings(IDiwaliLocalSettings::class).diwaliResourceLastUrl =
                                it.url
                            File(it.l(), it.i()).delete()
                        }
                    } catch (e: Exception) {
                        // The downloaded file is deleted so that a retry starts fresh; errors from
                        // that delete are ignored.
                        CoreUtils.logger.log(e)
                        try {
                            File(it.l(), it.i()).delete()
                        } catch (e1: Exception) {
                            // ignore
                        }
                    }
                }
            }
        }
    }

    private class LoggingExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CoreUtils.logger.log(exception, true)
        }
    }
}
