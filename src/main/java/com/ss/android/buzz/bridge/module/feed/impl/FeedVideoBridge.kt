/*
 * Handles the feed save-media bridge call. It records tracking parameters and downloads the video
 * when the root post has userRepin 1 and the download checks pass. It then saves the article
 * images and replies with the media type found. checkDownloadAllowed runs the network, permission,
 * already-downloaded and in-progress checks in that order, then dispatches a single
 * DownloadCheckEvent with the outcome. When every check passes it also registers the file key in
 * VideoKeyCache. downloadPosition carries each call's position into the tracking params.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import android.app.Activity
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.bridge.module.feed.FeedVideoBridgeBase
import com.ss.android.buzz.bridge.utils.ArticleEventParams
import com.ss.android.buzz.bridge.utils.BridgeUtils
import com.ss.android.buzz.bridge.utils.MediaSaveHelper
import com.ss.android.buzz.event.DownloadCheckEvent
import com.ss.android.buzz.util.VideoKeyCache
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import org.json.JSONObject
import world.social.group.video.share.R
import android.widget.Toast

class FeedVideoBridge(mEventParamHelper: EventParamHelper) : FeedVideoBridgeBase() {
    /**
     * Overwritten at the start of every saveMediaBridge call and read by reportFavorDownload, so
     * it holds the latest call's position.
     */
    var downloadPosition: String? = null
    val eventParamHelper: EventParamHelper = mEventParamHelper
    /**
     * Looked up once when the bridge is created; while it is null, no video download is started.
     */
    private val videoDownloadUtils: IVideoDownloadUtils? =
        ClassRegistry.getService(VideoFacadeService::class.java, 541, 2).getVideoDownloadUtils()

    override fun saveMediaBridge(bridgeContext: BridgeContext, articleData: String?, position: String?) {
        downloadPosition = position
        BridgeUtils.handleArticle(bridgeContext, articleData) { activity, articleModel ->
            reportFavorDownload(articleModel, activity)
            val repostArticle = articleModel.repostArticle ?: articleModel
            // The check runs only for a root post with userRepin equal to 1; otherwise && skips
            // it, so no DownloadCheckEvent is sent.
            if (repostArticle.userRepin == 1 && checkDownloadAllowed(activity, repostArticle)) {
                videoDownloadUtils?.let { MediaSaveHelper.downloadVideo(activity, repostArticle, it, eventParamHelper) }
            }
            // Images are saved for the article as passed, whatever happened in the video branch.
            MediaSaveHelper.saveArticleImages(activity, articleModel, eventParamHelper, true, null)
            // A post with both a gallery and a video reports "gallery"; a post with neither
            // reports an empty type.
            val downloadType = if (!repostArticle.galleryList.isNullOrEmpty()) {
                "gallery"
            } else if (!repostArticle.video?.id.isNullOrEmpty()) {
                "video"
            } else {
                ""
            }
            val result = JSONObject().apply {
                put("downloadType", downloadType)
            }
            bridgeContext.callback(BridgeResult.createSuccessResult(result, "success"))
        }
    }

    private fun toMp4FileName(name: String?): String {
        // A null name gives "null.mp4".
        return name + ".mp4"
    }

    private fun isDownloadable(article: ArticleModel?): Boolean {
        // A null article or missing action control counts as not downloadable; both canDownload
        // and isVideoShareEnabled must be true.
        val enableDownload = article?.actionControl?.canDownload ?: false
        return enableDownload && (article?.isVideoShareEnabled ?: false)
    }

    private fun reportFavorDownload(article: ArticleModel, activity: Activity) {
        ArticleEventParams.applyArticleParams(eventParamHelper, article, activity)
        eventParamHelper.putString("favor_position", "channel")
        eventParamHelper.putString("download_position", downloadPosition)
    }

    private fun checkDownloadAllowed(activity: Activity, article: ArticleModel?): Boolean {
        var allowed = false
        var reason: String
        var canDownload: Boolean
        // Only the network check shows a toast, and later failures overwrite reason, so with no
        // network on a non-downloadable article the reason ends as not_enable_download.
        if (!CoreUtils.networkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(activity.getString(R.string.nw), Toast.LENGTH_SHORT)
            reason = "network_off"
            canDownload = false
        } else {
            canDownload = true
            reason = ""
        }
        if (!isDownloadable(article)) {
            reason = "not_enable_download"
            canDownload = false
        }
        // A null utils instance yields a null status, which never equals FULL_DOWNLOAD.
        val downloadStatus = videoDownloadUtils?.getFileDownloadStatus(toMp4FileName(article?.video?.id))
        if (downloadStatus == IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD) {
            reason = "already_downloaded"
            canDownload = false
        }
        // The key is registered only when every earlier check passed and addVideoKey succeeds.
        if (canDownload && !VideoKeyCache.addVideoKey(toMp4FileName(article?.video?.id))) {
            // A key that cannot be added leaves allowed false with reason is_downloading.
            reason = "is_downloading"
        } else {
            allowed = canDownload
        }
        // The event carries allowed as the text "true" or "false" together with the last reason,
        // which is empty when the download is allowed.
        AsyncEventDispatcher.dispatch(DownloadCheckEvent(eventParamHelper, if (allowed) "true" else "false", reason))
        return allowed
    }
}
