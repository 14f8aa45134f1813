/*
 * Swipe-up guide for hot topic immersive videos. It is tied to the BuzzImmersiveVerticalFragment
 * page tag under its own guide id and name, and keeps the dialog where the parent placed it. It
 * stays enabled until markGuideShown records the hot topic swipe flag.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.settings.IGuideLocalSettings

class ImmersiveHotTopicFragment : SwipeUpGuideFragment() {

    private val tagNames = listOf("BuzzImmersiveVerticalFragment")

    private val containerId = 364

    override val guideId get() = containerId

    override val showPages: List<String> get() {
        return tagNames
    }

    /**
     * Left empty so the parent's repositioning is not applied to this guide.
     */
    override fun updateDialogPosition() {
        // do nothing
    }

    override val isEnabled: Boolean get() {
        val guideLS: IGuideLocalSettings = obtainLocalSettings(IGuideLocalSettings::class)
        return !guideLS.hasShownSwipeDownInHotTopicVideo()

    }

    override val guideName: String get() {
        return "hot_topic_guide_immersive"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
