/*
 * Gives other modules a VideoApi whose download hands a post's video to the shared download
 * utilities of VideoFacadeService. It first rejects a video already fully on the device, or one
 * without a url or an Activity, and reports each case through onError. Otherwise it calls onStart
 * and passes the request on.
 */
package com.bytedance.i18n.business.video.facade.service.provider

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.application.article.video.api.DownloadListener
import com.ss.android.application.article.video.api.ErrorMsg
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.article.video.api.VideoApi
import com.ss.android.bean.MediaItemData
import com.ss.android.framework.statistic.params.EventParamHelper

/** The video module's api, while the module is there. */
interface VideoApiProvider {
    val videoApi: VideoApi?
}

/** Downloads through the video module's download service, which reports the end through its own events. */
class VideoApiProviderImpl : VideoApiProvider {
    override val videoApi: VideoApi = object : VideoApi {
        override fun download(mediaData: MediaItemData, downloadListener: DownloadListener, context: Context, eventHelper: EventParamHelper) {
            // The cached instance is the same one that the facade's isDownloaded default checks.
            val utils = ClassRegistry.require(VideoFacadeService::class.java, 541, 2).cachedVideoDownloadUtils
            if (utils.getFileDownloadStatus(mediaData.mediaKey) == IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD) {
                downloadListener.onError(mediaData.mediaKey, false, "", ErrorMsg.VIDEO_HAS_BEEN_DOWNLOAD.value)
                return
            }
            // Only the first url counts; an empty list gives null and ends at the NO_URL error
            // below.
            val url = mediaData.allMediaUrl.firstOrNull()?.let { utils.getProcessedUrl(it) }
            // A context that is not an Activity falls back to the top of the activity stack.
            val activity = context as? Activity ?: ActivityStack.getTopActivity()
            // A missing Activity is also reported as NO_URL, with the same message.
            if (url == null || activity == null) {
                downloadListener.onError(mediaData.mediaKey, false, "no url", ErrorMsg.NO_URL.value)
                return
            }
            downloadListener.onStart(mediaData.mediaKey, "")
            utils.tryDownloadVideoByUrl(activity, mediaData.mediaKey, url, eventHelper, mediaData.position)
        }
    }
}
