/*
 * Implements the immersive guide service on top of the local guide settings store. markGuideShown
 * writes one "already shown" flag per guide type. showGuide builds the guide fragment for that
 * type and hands it to CallOfLayer. The two methods meet in IGuideLocalSettings, because the hot
 * topic, profile video and profile post fragments read those same flags in isEnabled. A guide is
 * displayed only when its fragment is a CallOfLayerDialog that reports itself enabled.
 */
package com.ss.android.buzz.immersive

import android.view.View
import com.bytedance.i18n.business.guide.service.ImmersiveGuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.settings.GuideDisplayHelper
import com.ss.android.buzz.settings.IGuideLocalSettings
import world.social.group.video.share.R

/**
 * Registered as the ImmersiveGuideService implementation, so callers get it through the DI binding
 * rather than constructing it.
 */
@ServiceBinding(ImmersiveGuideService::class)
class ImmersiveGuideManager: ImmersiveGuideService {
    override fun markGuideShown(type: ImmersiveGuideType) {
        // Each branch only sets one flag to true and nothing here clears it, so repeated calls
        // leave the same state.
        when(type) {
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_HOME_TAB -> {
                obtainLocalSettings(IGuideLocalSettings::class).apply {
                    setHomeImmersiveVideoSwipeGuideShowStatus(true)
                }
            }
            ImmersiveGuideType.SWIPE_TO_PROFILE -> {
                obtainLocalSettings(IGuideLocalSettings::class).setAlreadySwipeToProfile(true)
            }
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO -> {
                obtainLocalSettings(IGuideLocalSettings::class).setAlreadySwipeToNextVideo(true)
            }
            ImmersiveGuideType.DOUBLE_TAP_TO_CLICK -> {
                obtainLocalSettings(IGuideLocalSettings::class).setAlreadyDoubleTapToLike(true)
            }
            // These three flags are the ones the profile video, profile post and hot topic guide
            // fragments check in isEnabled, so marking them turns those guides off afterwards.
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_PROFILE_VIDEO -> {
                obtainLocalSettings(IGuideLocalSettings::class).setHasShownSwipeDownInProfileVideoTab(true)
            }
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_PROFILE_POST -> {
                obtainLocalSettings(IGuideLocalSettings::class).setHasShownSwipeDownInProfilePostTab(true)
            }
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_HOT_TOPIC -> {
                obtainLocalSettings(IGuideLocalSettings::class).setHasShownSwipeDownInHotTopicVideo(true)
            }
        }
    }

    override fun showGuide(type: ImmersiveGuideType, anchor: View?): Boolean {
        // Because this when is used as an expression, it must cover every ImmersiveGuideType, so a
        // new type needs a branch here.
        val guides = when(type) {
            ImmersiveGuideType.SWIPE_TO_PROFILE -> {
                SwipeLeftGuideFragment().apply {
                    setGuideText(
                        AppContextHolder.instance.context.getString(
                            R.string.st
                        )
                    )
                    // This is the only guide whose enablement is assigned here, from
                    // GuideDisplayHelper; the other fragments decide it in their own isEnabled.
                    isEnabled = GuideDisplayHelper.shouldShowSwipeToProfileGuide()
                    setSense(ImmersiveDefaultState.instance)
                }
            }
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_HOME_TAB -> {
                HomeImmersiveGuideFragment()
            }
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO -> {
                SwipeUpGuideFragment()
            }
            ImmersiveGuideType.DOUBLE_TAP_TO_CLICK -> {
                DoubleClickGuideFragment()
            }
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_PROFILE_VIDEO -> {
                ImmersiveProfileVideoFragment()
            }
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_PROFILE_POST -> {
                ImmersiveProfilePostFragment()
            }
            ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO_IN_HOT_TOPIC -> {
               ImmersiveHotTopicFragment()
            }
        }
        // Fragments that are not a CallOfLayerDialog skip the block entirely and the method
        // returns false without showing anything.
        val callOfLayerDialog = guides as? CallOfLayerDialog
        callOfLayerDialog?.let {
            // A null anchor leaves whatever anchor view the dialog already had.
            if (anchor != null) {
                guides.anchorView = anchor
            }
            // The anchor is assigned even for a disabled guide, but CallOfLayer.show runs only
            // when isEnabled is true, and only that path returns true.
            if (guides.isEnabled) {
                CallOfLayer.show(it)
                return true
            }
        }
        // False covers both a fragment that is not a dialog and a guide that is disabled.
        return false
    }

}
