/*
 * Swipe-up guide variant shown only on HomeImmersiveFragment, with dialog priority 8 from
 * HomeImmersiveGuideConfig. It stays enabled until the local setting
 * homeImmersiveVideoSwipeGuideShowStatus turns true.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.settings.IGuideLocalSettings

class HomeImmersiveGuideFragment : SwipeUpGuideFragment() {
    override var config: DialogConfig = HomeImmersiveGuideConfig()
    override val showPages: List<String> = listOf("HomeImmersiveFragment")
    override val guideId: Int = 364
    override val isEnabled: Boolean
        get() = !obtainLocalSettings(IGuideLocalSettings::class).homeImmersiveVideoSwipeGuideShowStatus

    /**
     * Replaces the parent's position update with a no-op, so this hook does no repositioning.
     */
    override fun updateDialogPosition() {
        // do nothing here
    }

    override val guideName: String
        get() = "home_tab_immersive_guide"

    class HomeImmersiveGuideConfig : DialogConfig {
        override val priority: Int = 8
        override val isManaged: Boolean = true
        override val ignoreLimit: Boolean = true
    }
}
