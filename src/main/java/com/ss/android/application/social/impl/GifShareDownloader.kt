/*
 * Downloads a GIF for sharing, returns a content Uri for it, and reports the start and the outcome
 * through the async event dispatcher. getGifShareUri picks a source URL (either the caller's or
 * one from the registered watermark provider), runs the download as a child job under a ten-minute
 * timeout, polls until it finishes, then resolves the file with AppFileProvider. All tracking
 * params accumulate on the one EventParamHelper passed in, so the "uri" added at the start also
 * travels with the final result event. Each failure dispatches a result event carrying
 * load_duration, result and err_msg, then is rethrown as a GifShareException.
 */
package com.ss.android.application.social.impl

import android.app.Activity
import android.net.Uri
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.media.watermark.WatermarkUrlProvider
import com.ss.android.application.article.share.refactor.event.ShareUrlEvents
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.share.ShareException
import com.ss.android.utils.file.AppFileProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object GifShareDownloader {
    const val TAG = "GifShareDownloader"

    private fun reportGifDownload(
        sourceUrl: String?,
        eventHelper: EventParamHelper
    ) {
        // The event is dispatched only when the caller's URL is null or blank, tagged with
        // group_id and item_id read from the helper.
        if (sourceUrl.isNullOrBlank()) {
            AsyncEventDispatcher.dispatch(
                ShareUrlEvents.GifShareUrlEvent(
                    "gif_download",
                    eventHelper.getParam("group_id"),
                    eventHelper.getParam("item_id")
                )
            )
        }
    }

    suspend fun getGifShareUri(
        activity: Activity,
        uri: String,
        eventHelper: EventParamHelper,
        useWatermark: Boolean,
        sourceUrl: String?,
        urlWithLogo: Boolean
    ): Uri {
        val startTime = System.currentTimeMillis()
        eventHelper.addParam("uri", uri)
        AsyncEventDispatcher.dispatch(ShareUrlEvents.GifDownloadEvent(eventHelper))
        try {
            // The limit is 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
            return withTimeout(10 * 60 * 1000L) {
                // The download runs under its own supervisor job, so its failure is surfaced through await()
                val file = async(SupervisorJob()) {
                    // The watermark provider is asked only when a watermark is wanted and the
                    // given URL lacks a logo. In every other case the caller's URL is used as is,
                    // so a blank but non-null URL gets past the null check below.
                    val newSourceUrl = if (!useWatermark || urlWithLogo) {
                        reportGifDownload(sourceUrl, eventHelper)
                        sourceUrl
                    } else {
                        ClassRegistry.require(WatermarkUrlProvider::class.java, 694, 2).getWatermarkUrl(uri)
                    }
                    // A null URL from either branch fails the download. await() later rethrows
                    // this, and it lands in the WaterMarkGifUrlNotFoundException catch below.
                    if (newSourceUrl == null) {
                        throw WaterMarkGifUrlNotFoundException()
                    }
                    // Hands the continuation to the callback-style downloader so this block
                    // suspends until a File arrives. The target name is the uri plus ".gif", so
                    // "abc" becomes "abc.gif".
                    val targetFilePath = suspendCoroutineUninterceptedOrReturn<java.io.File> { ShareFileDownloader.downloadFile(activity, newSourceUrl, "$uri.gif", it) }
                    targetFilePath
                }
                // A timeout or the caller's cancellation ends the download too, without waiting for it
                coroutineContext[Job]?.invokeOnCompletion { file.cancel() }
                // Poll until the download has finished
                while (file.isCompleted.not()) {
                    // delay is cancellable, so the timeout can interrupt the wait between 300 ms
                    // checks.
                    delay(300)
                }
                // Measured from before the start event was dispatched, so the duration includes
                // URL selection and the download itself.
                val loadDuration = System.currentTimeMillis() - startTime
                eventHelper.addParam("load_duration", loadDuration)
                // await() returns the File or rethrows whatever ended the download block.
                val uriResolved = AppFileProvider.resolve(activity, file.await())
                if (uriResolved != null) {
                    eventHelper.addParam("result", "success")
                    AsyncEventDispatcher.dispatch(ShareUrlEvents.GifDownloadResultEvent(eventHelper))
                    return@withTimeout uriResolved
                } else {
                    throw FileUriNotFoundException()
                }
            }
        } catch (e: TimeoutCancellationException) {
            val loadDuration = System.currentTimeMillis() - startTime
            eventHelper.addParam("load_duration", loadDuration)
            eventHelper.addParam("result", "fail")
            eventHelper.addParam("err_msg", "download timeout")
            AsyncEventDispatcher.dispatch(ShareUrlEvents.GifDownloadResultEvent(eventHelper))
            throw GifShareException(ShareException.DOWNLOAD_GIF_TIMEOUT, e.toString())
        } catch (e: GifDownloadFileNotExistException) {
            val loadDuration = System.currentTimeMillis() - startTime
            eventHelper.addParam("load_duration", loadDuration)
            eventHelper.addParam("result", "fail")
            eventHelper.addParam("err_msg", "gif download file not exist")
            AsyncEventDispatcher.dispatch(ShareUrlEvents.GifDownloadResultEvent(eventHelper))
            throw GifShareException(ShareException.NO_GIF_SHARE_DOWNLOAD_URL, "gif download file not exist")
        } catch (e: WaterMarkGifUrlNotFoundException) {
            val loadDuration = System.currentTimeMillis() - startTime
            eventHelper.addParam("load_duration", loadDuration)
            eventHelper.addParam("result", "fail")
            eventHelper.addParam("err_msg", "server share gif downloadUrl is empty")
            AsyncEventDispatcher.dispatch(ShareUrlEvents.GifDownloadResultEvent(eventHelper))
            throw GifShareException(ShareException.NO_GIF_SHARE_DOWNLOAD_URL, "server share gif downloadUrl is empty")
        } catch (e: FileUriNotFoundException) {
            val loadDuration = System.currentTimeMillis() - startTime
            eventHelper.addParam("load_duration", loadDuration)
            eventHelper.addParam("result", "fail")
            eventHelper.addParam("err_msg", "gif file uri not exist")
            AsyncEventDispatcher.dispatch(ShareUrlEvents.GifDownloadResultEvent(eventHelper))
            throw GifShareException(ShareException.NO_GIF_SHARE_DOWNLOAD_URL, "gif file uri not exist")
        } catch (t: Throwable) {
            val loadDuration = System.currentTimeMillis() - startTime
            eventHelper.addParam("load_duration", loadDuration)
            eventHelper.addParam("err_msg", t.toString())
            eventHelper.addParam("result", "fail")
            AsyncEventDispatcher.dispatch(ShareUrlEvents.GifDownloadResultEvent(eventHelper))
            throw GifShareException(ShareException.NO_VIDEO_SHARE_DOWNLOAD_URL, t.toString())
        }
    }
}
