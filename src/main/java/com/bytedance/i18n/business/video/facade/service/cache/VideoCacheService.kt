package com.bytedance.i18n.business.video.facade.service.cache

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.videopreload.manager.VideoPreloadManager

/** The size of the videos kept on the device, which the video events report. */
interface VideoCacheService {
    fun getCacheSize(): Long
}

@ServiceBinding(VideoCacheService::class)
class VideoCacheServiceImpl : VideoCacheService {
    /** The bytes that the preload cache holds. */
    override fun getCacheSize(): Long =
        VideoPreloadManager.getInstance().cacheDir.walk().filter { it.isFile }.sumOf { it.length() }
}
