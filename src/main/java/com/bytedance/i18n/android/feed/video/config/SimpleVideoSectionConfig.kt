package com.bytedance.i18n.android.feed.video.config

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.section.mediacover.config.FeedStateConfig

/**
 * The config of a feed card's video section: how the card plays (videoConfig), the slices that its
 * binder adds, and the page the card stands on.
 */
class SimpleVideoSectionConfig(
    val videoConfig: FeedStateConfig,
    private val sliceFactory: VideoSliceProvider
) : SectionConfig() {
    fun getSliceFactory(): VideoSliceProvider = sliceFactory

    fun getPageContext(): PageContext = PageContext(videoConfig.page)

    /** The page of the card: its fragment, which is also what the video's life follows. */
    class PageContext(private val fragment: Fragment?) {
        fun getFragment(): Fragment? = fragment

        fun getLifecycleOwner(): LifecycleOwner? = fragment
    }
}
