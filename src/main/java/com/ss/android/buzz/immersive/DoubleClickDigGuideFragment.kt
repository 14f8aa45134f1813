/*
 * Defines the double-tap-to-dig guide dialog, which appears only on the page named
 * "BuzzImmersiveVerticalFragment". It is available only while BuzzFeatures reports the
 * double-click dig feature as enabled, and each start adds one to a shared counter.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.ss.android.buzz.BuzzFeatures
import world.social.group.video.share.R

class DoubleClickDigGuideFragment : BaseGuideDialogFragment() {

    /**
     * Layer settings: priority 2, cannot be cancelled, always enabled. This priority is separate
     * from the priority property declared below.
     */
    class DoubleClickDigGuideConfig : LayerConfig {
        override fun getPriority(): Int = 2
        override fun isCancelable(): Boolean = false
        override fun isEnabled(): Boolean = true
    }

    override var guideConfig: LayerConfig = DoubleClickDigGuideConfig()

    override val layoutResId: Int
        get() = R.layout.pt

    override fun getGuideName(): String = "DoubleClickDigGuide"

    /**
     * This name must match BuzzImmersiveVerticalFragment.getFragmentName() exactly; any rename of
     * either breaks the match.
     */
    override val targetFragments: List<String> = listOf("BuzzImmersiveVerticalFragment")

    override val priority: Int = 72

    override fun getIsAvailable(): Boolean =
        BuzzFeatures.isDoubleClickDigEnabled()

    override fun saveViewState() {
    }

    override fun onStart() {
        super.onStart()
        // Adds one on every onStart, so a dialog that is started again, for example after the app
        // returns from the background, is counted again.
        BuzzFeatures.intCounter.apply {
            set(value.plus(1))
        }
    }
}
