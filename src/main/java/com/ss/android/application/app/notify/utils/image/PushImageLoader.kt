/*
 * Loads the images a push notification needs on a background coroutine and hands them to the
 * TaskContext on the callback dispatcher. fetchImages asks the TaskContext for image specs,
 * prefetches each through Fresco at its stated size, waits on each through fetchBitmap's
 * configured timeout, and adds every result to an ImageResultPool. A null bitmap also triggers an
 * app-standby report. Start, end and exception events are sent, and onImagesFetched receives the
 * pool on both the normal and the exception path.
 */
package com.ss.android.application.app.notify.utils.image

import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import com.bytedance.i18n.business.feature.notification.push.image.api.ImageResult
import com.bytedance.i18n.business.feature.notification.push.image.api.ImageResultPool
import com.bytedance.i18n.business.feature.notification.push.image.api.PushImageService
import com.bytedance.i18n.business.feature.notification.push.image.api.TaskContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.news.common.settings.SettingsRegistrar
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.application.app.notify.event.AppStandbyEvent
import com.ss.android.application.app.notify.event.ImageFetchEvent
import com.ss.android.application.app.notify.model.PushMessage
import com.ss.android.application.app.settings.IPushLaunchSettings
import com.ss.android.buzz.event.sendEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

@ServiceBinding(
    service = PushImageService::class
)
class PushImageLoader : PushImageService {

    /**
     * Sends the image URL, a foreground flag, the standby bucket and a background-restriction
     * flag; exceptions from the system services are swallowed, so reporting does not break the
     * fetch loop.
     */
    private fun reportUsageStats(context: Context, img: String) {
        // appStandbyBucket and isBackgroundRestricted exist only from API 28 (P), so older devices
        // skip the report.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        try {
            val usm =
                context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val am =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            AppStandbyEvent(
                img,
                if (CoreUtils.appState.isForeground()) 1 else 0,
                usm.appStandbyBucket,
                if (am.isBackgroundRestricted) 1 else 0
            ).sendEvent()
        } catch (e: Exception) {
        }
    }

    /**
     * 按配置的超时时间获取图片，超时时间不大于0时不限时
     */
    suspend fun fetchBitmap(fetchInvoke: suspend () -> Bitmap?): Bitmap? =
        SettingsRegistrar.get(IPushLaunchSettings::class.java).pushNormalSetting.getFetchImageTimeOut().run {
            // The setting is read on each call; e.g. 3000 waits at most 3000 ms and returns null
            // on timeout, while 0 or -1 waits without limit.
            val timeout = this.toLong()
            when {
                timeout <= 0 -> fetchInvoke()
                else -> withTimeoutOrNull(timeout) { fetchInvoke() }
            }
        }

    override fun fetchImages(
        context: Context, model: PushMessage, taskContext: TaskContext
    ) {
        // A fresh scope tied to no lifecycle, so fetchImages returns at once and the result
        // arrives later through taskContext.
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val startTime = System.currentTimeMillis()
            // Results are added as each image finishes, so the exception path can still deliver
            // what was gathered before the failure.
            val pool = ImageResultPool()
            try {
                ImageFetchEvent("start_fetch").sendEvent()
                val imageList = taskContext.collectImages(model)
                // Images load one after another, because each await finishes before the next
                // prefetch starts; e.g. three images with a 2000 ms timeout can take up to about
                // 6000 ms in total.
                imageList.map {
                    ImagePrefetcher.fetchBitmapAsync(
                        FrescoUriHelper.parse(it.url()),
                        {
                            // Asks Fresco to decode at the spec's width and height.
                            setResizeOptions(ResizeOptions.forDimensions(it.width(), it.height()))
                        },
                        FrescoTrace.create(businessTag = "push")
                    ).run {
                        fetchBitmap { await() }
                    }.run {
                        // A null bitmap is reported and still pooled, so each collected image gets
                        // one entry.
                        if (this == null) reportUsageStats(context, it.url())
                        pool.add(ImageResult(it.url(), this))
                    }
                }

                // The end event counts every collected image, including those whose bitmap is
                // null, and the duration runs from coroutine start.
                withContext(ThreadPools.callbackDispatcher()) {
                    ImageFetchEvent(
                        "end_fetch",
                        imageList.size,
                        System.currentTimeMillis() - startTime
                    ).sendEvent()

                    taskContext.onImagesFetched(pool)
                }
            } catch (e: Exception) {
                // Any exception in the block, for example from collectImages or a load, ends up
                // here; the event carries the message or, when that is null, the exception's class
                // name.
                ImageFetchEvent(
                    "exception_fetch",
                    duration = System.currentTimeMillis() - startTime,
                    exception = e.message ?: e.javaClass.simpleName
                ).sendEvent()
                // The pool, possibly only partly filled, is delivered here too, so the task
                // context still gets a callback after a failure.
                withContext(ThreadPools.callbackDispatcher()) {
                    taskContext.onImagesFetched(pool)
                }
            }
        }
    }
}
