/*
 * Decides whether each onboarding guide should appear, using locally stored display counters and
 * completion flags. A guide qualifies only while its counters are below 1. For swipe-to-profile,
 * swipe-up and double-tap, the matching already-done flag must also be false. Double-tap
 * additionally needs two experiment flags enabled. Nothing here updates those counters, so callers
 * must record a display elsewhere for these answers to change.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.experiment.GuideExperimentConfig

object GuideDisplayHelper {
  fun shouldShowAudioGuide(): Boolean {
    return SettingsAccessor.obtainLocalSettings(IGuideAudioLocalSettings::class).getAudioGuideCount() < 1
  }
  
  /**
   * Both the feed and gallery counters must be below 1, so a display in either place suppresses
   * the guide.
   */
  fun shouldShowSwipeLeftGuide(): Boolean {
    return SettingsAccessor.obtainLocalSettings(IGuideLocalSettings::class).getSwipeLeftGuideShowTimes() < 1 && 
      SettingsAccessor.obtainLocalSettings(IGuideLocalSettings::class).getSwipeLeftInGalleryShowTime() < 1
  }
  
  fun shouldShowSwipeToProfileGuide(): Boolean {
    return SettingsAccessor.obtainLocalSettings(IGuideLocalSettings::class).getSwipeLeftToProfileShowTime() < 1 && 
      !SettingsAccessor.obtainLocalSettings(IGuideLocalSettings::class).getAlreadySwipeToProfile()
  }
  
  fun shouldShowSwipeUpGuide(): Boolean {
    return SettingsAccessor.obtainLocalSettings(IGuideLocalSettings::class).getSwipeUpToNextVideoShowTime() < 1 && 
      !SettingsAccessor.obtainLocalSettings(IGuideLocalSettings::class).getAlreadySwipeToNextVideo()
  }
  
  fun shouldShowDoubleTapGuide(): Boolean {
    // Both experiment flags are read before they are combined.
    val guideEnabled = ClassRegistry.require(GuideExperimentConfig::class.java, 181, 2).isGuideEnabled()
    val doubleTapLikeEnabled = ClassRegistry.require(GuideExperimentConfig::class.java, 181, 2).isDoubleTapLikeEnabled()
    // Short-circuiting means the local counters are read only when both experiment flags are true.
    // For example, counter 0 and already-done false give true.
    return guideEnabled && doubleTapLikeEnabled && 
      SettingsAccessor.obtainLocalSettings(IGuideLocalSettings::class).getDoubleTapToLike() < 1 && 
      !SettingsAccessor.obtainLocalSettings(IGuideLocalSettings::class).getAlreadyDoubleTapToLike()
  }
}
