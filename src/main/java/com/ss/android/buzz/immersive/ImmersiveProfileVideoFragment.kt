/*
 * Swipe-up guide for the profile video tab, shown on the BuzzImmersiveVerticalFragment page under
 * its own guide name. It keeps the parent's dialog position and is enabled only while the profile
 * video swipe flag is unset.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.settings.IGuideLocalSettings

class ImmersiveProfileVideoFragment : SwipeUpGuideFragment() {

    private val tagNames = listOf("BuzzImmersiveVerticalFragment")

    private val containerId = 364

    /**
     * Uses the same id and page tag as ImmersiveHotTopicFragment; the two differ only in guide
     * name and in the flag they check.
     */
    override val guideId get() = containerId

    override val showPages: List<String> get() {
        return tagNames
    }

    override fun updateDialogPosition() {
        // do nothing
    }

    override val isEnabled: Boolean get() {
        val guideLS: IGuideLocalSettings = obtainLocalSettings(IGuideLocalSettings::class)
        return !guideLS.hasShownSwipeDownInProfileVideoTab()

    }

    override val guideName: String get() {
        return "first_homepage_video_slide"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
