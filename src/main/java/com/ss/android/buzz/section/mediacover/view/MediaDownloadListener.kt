/*
 * Forwards download callbacks for one media item to the layer's progress display, tagged with that
 * item's download tag and measured against a total of 100. A failure whose status means the video
 * was already downloaded and a successful completion both show 100 of 100. An unsuccessful
 * completion only notifies ShareGuideManager, and start, cancel and stop do nothing.
 */
package com.ss.android.buzz.section.mediacover.view

import com.ss.android.application.article.video.api.ErrorMsg
import com.ss.android.application.article.video.api.VideoDownloadCallback
import com.ss.android.bean.MediaItemData
import com.ss.android.buzz.section.share.ShareGuideManager

class MediaDownloadListener(val media: MediaItemData, val layer: ImmersiveToolbarLayer) : VideoDownloadCallback {
    override fun onProgress(mediaKey: String, percent: Int, speed: String) {
        // The speed string is not passed on; only the percent reaches the layer.
        layer.updateDownloadProgress(mediaKey, percent, 100, media.getDownloadTag())
    }

    override fun onCanceled(mediaKey: String, message: String) {
    }

    override fun onStart(mediaKey: String, message: String) {
    }

    override fun onFailed(mediaKey: String, success: Boolean, path: String, status: Short) {
        if (status == ErrorMsg.VIDEO_HAS_BEEN_DOWNLOAD.value)
            layer.updateDownloadProgress(mediaKey, 100, 100, media.getDownloadTag())
    }

    override fun onStopped(mediaKey: String, success: Boolean, path: String, status: Short) {
    }

    override fun onCompleted(mediaKey: String, success: Boolean, result: String, status: Short) {
        if (!success)
            ShareGuideManager.onVideoDownloaded(false)
        else {
            layer.updateDownloadProgress(mediaKey, 100, 100, media.getDownloadTag())
        }
    }
}
