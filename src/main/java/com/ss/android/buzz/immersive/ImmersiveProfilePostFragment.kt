/*
 * Swipe-up guide for the profile post tab that keeps the parent's dialog position. It is enabled
 * only until markGuideShown records the profile post swipe flag, and it takes its page list, id
 * and name from the parent.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.settings.IGuideLocalSettings

class ImmersiveProfilePostFragment : SwipeUpGuideFragment() {

    override fun updateDialogPosition() {
        // do nothing
    }

    override val isEnabled: Boolean get() {
        val guideLS: IGuideLocalSettings = obtainLocalSettings(IGuideLocalSettings::class)
        return !guideLS.hasShownSwipeDownInProfilePostTab()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
