package com.bytedance.i18n.android.feed.video.config

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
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

    /** The same config and page, under the names that the card's slices read them by. */
    val config: FeedStateConfig
        get() = videoConfig

    val fragmentHolder: PageContext
        get() = getPageContext()

    val pageHolder: PageContext
        get() = getPageContext()

    /** The pager that scrolls a full-screen stream on to the next video; none in a feed. */
    var scrollHelper: ImmersiveScrollHelper? = null

    fun scrollHelper(): ImmersiveScrollHelper? = scrollHelper

    /** How the card plays, under the names that its controller reads. */
    val options: Options
        get() = Options(videoConfig)

    inner class Options(private val config: FeedStateConfig) {
        val isDirectPlay: Boolean get() = config.autoPlay()
        val isAutoReplay: Boolean get() = config.isLoop()
        val category: String get() = config.channel() ?: ""
        val isImmersive: Boolean get() = scrollHelper != null
        val isAutoPlay: Boolean get() = isDirectPlay
        val fragment: Fragment? get() = config.page
    }

    /** The page of the card: its fragment, which is also what the video's life follows. */
    class PageContext(private val fragment: Fragment?) {
        fun getFragment(): Fragment? = fragment

        val page: Fragment?
            get() = fragment

        fun getLifecycleOwner(): LifecycleOwner? = fragment
    }
}
