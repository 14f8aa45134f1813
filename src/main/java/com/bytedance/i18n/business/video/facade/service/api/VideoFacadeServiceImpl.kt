/*
 * Supplies the video facade. Each getVideoDownloadUtils call builds new utilities from the
 * factory. getCachedVideoDownloadUtils hands out one instance, built on first use and reused
 * after; the interface's isDownloaded default reads that instance.
 */
package com.bytedance.i18n.business.video.facade.service.api

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.article.share.base.ShareDialogContract
import com.ss.android.application.social.view.ShareDownloadProgressListener
import com.ss.android.application.social.view.ShareVideoDownloadProgressView
import com.ss.android.buzz.immersive.Layer.VideoDownloadUtilsFactory

@ServiceBinding(VideoFacadeService::class)
class VideoFacadeServiceImpl : VideoFacadeService {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
     * instance.
     */
    private val sharedVideoDownloadUtils: IVideoDownloadUtils by lazy { VideoDownloadUtilsFactory.create() }

    /**
     * Nothing is cached here: each caller owns the instance it gets.
     */
    override fun getVideoDownloadUtils(): IVideoDownloadUtils = VideoDownloadUtilsFactory.create()

    override fun getCachedVideoDownloadUtils(): IVideoDownloadUtils = sharedVideoDownloadUtils

    /** Without progress the download shows nothing, and dismissing it does nothing. */
    override fun getVideoLoadingDialog(showProgress: Boolean): ShareDownloadProgressListener =
        if (showProgress) ShareVideoDownloadProgressView() else object : ShareDownloadProgressListener {
            override fun show(activity: android.app.Activity, downloadHitStr: String, dismissListener: ShareDialogContract.DismissListener, isDarkTheme: Boolean) = Unit
            override fun onDownloadProgress(total: Int, downloaded: Int) = Unit
            override fun dismiss() = Unit
        }
}
