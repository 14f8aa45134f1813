/*
 * Shows the double-tap-to-like guide as a managed immersive dialog on the two pages listed in
 * showPaths, but only when GuideDisplayHelper allows it. Each resume adds one to a persisted
 * counter, and each start loads the Lottie animation from assets into the layout's view.
 * DoubleClickGuideConfig supplies its dialog priority and flags.
 */
package com.ss.android.buzz.immersive

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.settings.GuideDisplayHelper
import com.ss.android.buzz.settings.IGuideLocalSettings
import world.social.group.video.share.R

class DoubleClickGuideFragment : ImmersiveDialogFragment() {
    override var config: DialogConfig = DoubleClickGuideConfig()
    override val showPaths: List<String> = listOf("BuzzImmersiveFragment", "BuzzImmersiveVerticalFragment")
    override val guideId: Int = 364
    override val isEnabled: Boolean
        get() = GuideDisplayHelper.shouldShowDoubleTapGuide()

    override val layoutRes: Int
        get() = R.layout.guide_fragment_guide_double_click

    override fun onFadeInEnd() {
    }

    override val guideName: String
        get() = "DoubleClickDigGuide"

    /**
     * Reads the stored count and then writes it back plus one, so every resume adds one, including
     * a return from background; e.g. 2 becomes 3.
     */
    override fun onResume() {
        super.onResume()
        val times = obtainLocalSettings(IGuideLocalSettings::class).doubleTapToLike
        obtainLocalSettings(IGuideLocalSettings::class).doubleTapToLike = times + 1
    }

    override fun onStart() {
        super.onStart()
        // The animation JSON and its image folder both live under the doubleclick asset directory.
        requireView().findViewById<LottieAnimationView>(R.id.lottie_double_click).setAnimation("doubleclick/data.json")
        requireView().findViewById<LottieAnimationView>(R.id.lottie_double_click).setImageAssetsFolder("doubleclick/images")
    }

    class DoubleClickGuideConfig : DialogConfig {
        override val priority: Int = 2
        override val isManaged: Boolean = true
        override val ignoreLimit: Boolean = true
    }
}
