/*
 * Shows the swipe-left guide dialog when GuideDisplayHelper allows it, at most once per service
 * instance, and counts each showing in local guide settings.
 */
package com.ss.android.buzz.profile2

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.guide.service.GuideService
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.immersive.ImmersiveFallbackState
import com.ss.android.buzz.immersive.SwipeLeftGuideFragment
import com.ss.android.buzz.settings.GuideDisplayHelper
import com.ss.android.buzz.settings.IGuideLocalSettings

@ServiceBinding(
    value = GuideService::class
)
class SwipeLeftGuideService : GuideService {
    /**
     * Per instance and not persisted, so the once-only limit applies to this object's life; the
     * stored counters are the lasting record.
     */
    private var swipeLeftGuideShown = false

    override fun showSwipeLeftGuide(activity: FragmentActivity) {
        if (GuideDisplayHelper.shouldShowSwipeLeftGuide()) {
            if (!swipeLeftGuideShown) {
                val dialog = SwipeLeftGuideFragment().apply {
                    setSense(ImmersiveFallbackState.instance)
                }
                CallOfLayer.show(dialog)
                swipeLeftGuideShown = true
                // Each increment reads the stored count and writes it back plus one, so both
                // counters rise by one for each dialog shown.
                ++obtainLocalSettings(IGuideLocalSettings::class).swipeLeftGuideShowTimes
                ++obtainLocalSettings(IGuideLocalSettings::class).swipeLeftInGalleryShowTime
            }
        }
    }
}
