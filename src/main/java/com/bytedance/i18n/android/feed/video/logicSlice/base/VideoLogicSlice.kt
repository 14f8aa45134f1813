package com.bytedance.i18n.android.feed.video.logicSlice.base

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice

/**
 * A slice of the feed's video section that follows the page's life and hands the download events
 * of the card's video on to the card through downloadHandler.
 */
abstract class VideoLogicSlice(videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
    val lifecycleOwner: LifecycleOwner
        get() = section.lifecycleOwner

    val downloadHandler: VideoDownloadHandler by lazy { VideoDownloadHandler(actionDispatcher) }
}
