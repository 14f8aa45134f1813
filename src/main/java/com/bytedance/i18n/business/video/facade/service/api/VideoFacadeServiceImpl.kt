package com.bytedance.i18n.business.video.facade.service.api

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.immersive.Layer.VideoDownloadUtilsFactory

@ServiceBinding(VideoFacadeService::class)
class VideoFacadeServiceImpl : VideoFacadeService {
    private val sharedVideoDownloadUtils: IVideoDownloadUtils by lazy { VideoDownloadUtilsFactory.create() }

    override fun getVideoDownloadUtils(): IVideoDownloadUtils = VideoDownloadUtilsFactory.create()

    override fun getCachedVideoDownloadUtils(): IVideoDownloadUtils = sharedVideoDownloadUtils
}
