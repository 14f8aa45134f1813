/*
 * Provides the share-dialog service: it returns a local Uri for a shared video, usually by
 * downloading it, or by an early bypass result when the facade's platform check returns true. The
 * work runs on the background pool and switches to the main pool only to build the loading dialog.
 * If the request has no video URL, one is fetched first. Each outcome is reported through
 * VideoShareStats with the elapsed load time. Failures become ShareException or a
 * downgrade-to-image exception, and the dialog is dismissed when the download block exits.
 */
package com.ss.android.application.social.impl

import android.app.Activity
import android.net.Uri
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.article.share.info.ShareDialogInfo
import com.ss.android.application.sharing.service.ShareDialogService
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.ShareException
import com.ss.android.share.ShareExceptionType
import com.ss.android.socialbase.downloader.c.w
import com.ss.android.socialbase.downloader.c.x
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@ServiceBinding(ShareDialogService::class)
class ShareVideoUriFetcher : ShareDialogService {

    override suspend fun showShareDialog(
        activity: Activity,
        videoRequestInfo: ShareDialogInfo,
        eventParamHelper: EventParamHelper
    ): Uri? {
        return withContext(ThreadPools.background()) {
            // The same facade is looked up again below inside the main-thread block, so both
            // lookups use identical arguments.
            val videoFacadeService = ClassRegistry.require(VideoFacadeService::class.java, 541, 2)
            val videoDownloadApi = videoFacadeService.getVideoDownloadApi(eventParamHelper)
            // The dialog is built on the main pool because Android UI objects must be created on
            // the main thread. It is then used from the background coroutine.
            val loadingDialog = withContext(ThreadPools.main()) {
                ClassRegistry.require(VideoFacadeService::class.java, 541, 2)
                    .getVideoLoadingDialog(videoRequestInfo.showProgress)
            }
            // Request parameters are reported before the bypass check, so bypassed shares are also
            // reported.
            VideoShareStats.reportVideoParams(eventParamHelper, videoRequestInfo)
            if (videoFacadeService.checkIfPlatformNeedVideoFile(videoRequestInfo.platform)) {
                // Returns before the try block starts, so none of the result reporting or catch
                // handling below applies to this path.
                return@withContext videoDownloadApi.byPass(videoRequestInfo.platform)
            }
            // Start time for load_duration. For example, a start at 1000 ms and a failure at 3500
            // ms record 2500.
            val minDownloadTs = System.currentTimeMillis()
            try {
                try {
                    var videoUrl = videoRequestInfo.videoUrl
                    if (videoUrl.isNullOrEmpty()) {
                        // A missing URL from the fetch throws into the catch below, the same as
                        // any other missing download URL.
                        videoUrl = VideoLogoFetcher.fetchVideoLogoAsync(
                            videoRequestInfo.videoId,
                            videoRequestInfo.platform,
                            eventParamHelper
                        ).await() ?: throw VideoDownloadUrlNotFoundException()
                    }
                    // When the download is forbidden, fetch a fresh download url and hand it back to the downloader
                    val status = object : x {
                        // Runs on the downloader's thread, so it blocks with runBlocking until the
                        // refetch finishes.
                        override fun a(callback: w?): Boolean {
                            var newUrl: String? = null
                            runBlocking {
                                newUrl = VideoLogoFetcher.fetchVideoLogoAsync(videoRequestInfo.videoId, videoRequestInfo.platform, eventParamHelper).await()
                            }
                            // The same fresh URL is passed twice, and the callback gets it even
                            // when it is null.
                            callback?.a(listOf(newUrl, newUrl))
                            // Returning false tells the downloader that no usable replacement URL
                            // was found.
                            return !newUrl.isNullOrBlank()
                        }

                    }
                    val uri = videoDownloadApi.downloadVideo(
                        activity,
                        videoRequestInfo.platform, loadingDialog, videoUrl,
                        videoRequestInfo.videoTitle, status, videoRequestInfo.showProgress,
                        videoRequestInfo.saveToAlbum
                    ) ?: throw FileUriNotFoundException()
                    // Only this path reports success. Failure paths add load_duration first.
                    VideoShareStats.reportResult("success", eventParamHelper)
                    return@withContext uri
                } catch (e: VideoDownloadUrlNotFoundException) {
                    if (videoRequestInfo.canDowngradeToImage) {
                        // The downgrade path rethrows without reporting a result or load_duration.
                        // The exception propagates to the caller after the finally block runs.
                        VideoShareStats.register()
                        throw DowngradeShareImageException()
                    } else {
                        val cost = System.currentTimeMillis() - minDownloadTs
                        eventParamHelper.put("load_duration", cost)
                        eventParamHelper.put("err_msg", "don't have share video download url")
                        VideoShareStats.reportResult("fail", eventParamHelper)
                        // Each failure kind maps to its own ShareException code: 3 for no URL, 2
                        // for cancel and 1 for download failure.
                        throw ShareException(videoRequestInfo.shareChannel, 3, "don't have share video download url")
                    }
                } catch (e: VideoShareDownloadCancel) {
                    val cost = System.currentTimeMillis() - minDownloadTs
                    eventParamHelper.put("load_duration", cost)
                    VideoShareStats.reportResult("cancel", eventParamHelper)
                    throw ShareException(videoRequestInfo.shareChannel, 2, "video cancel")
                } catch (e: VideoDownloadFailException) {
                    val cost = System.currentTimeMillis() - minDownloadTs
                    eventParamHelper.put("load_duration", cost)
                    // The downloader's error text is reused both as the reported err_msg and as
                    // the ShareException message.
                    eventParamHelper.put("err_msg", e.error)
                    VideoShareStats.reportResult("fail", eventParamHelper)
                    throw ShareException(videoRequestInfo.shareChannel, 1, e.error)
                } catch (e: FileUriNotFoundException) {
                    val cost = System.currentTimeMillis() - minDownloadTs
                    eventParamHelper.put("load_duration", cost)
                    eventParamHelper.put("err_msg", ShareExceptionType.SHARE_FILE_URL_IS_EMPTY.message)
                    VideoShareStats.reportResult(
                        "fail", eventParamHelper
                    )
                    // Unlike the other failures, a null file Uri is reported as a failure but
                    // returned as null rather than thrown.
                    return@withContext null
                }
            } finally {
                // Runs after success, every caught failure and any uncaught exception from the try
                // block.
                loadingDialog.dismiss()
            }
        }
    }

}
