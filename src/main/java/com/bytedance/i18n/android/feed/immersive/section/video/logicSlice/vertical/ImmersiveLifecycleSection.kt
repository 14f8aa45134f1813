/*
 * Hooks the immersive vertical page into page and surface monitoring. When the section's context
 * is a `BuzzImmersiveVerticalActivity`, `PageMonitor` is attached with the immersive setting
 * value. Surface created and destroyed actions from the dispatcher are forwarded to
 * `SurfaceMonitor`.
 */
package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical

import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.event.surface.SurfaceCreatedAction
import com.bytedance.i18n.sdk.standard.video.action.event.surface.SurfaceDestroyedAction
import com.bytedance.ies.monitor.core.PageMonitor
import com.bytedance.ies.monitor.core.surface.SurfaceMonitor
import com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity

class ImmersiveLifecycleSection(private val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {

    override fun registerListeners() {
        val context = videoSection.sectionContext.context
        (context as? BuzzImmersiveVerticalActivity)?.let {
            PageMonitor.attach(TempSettings.immersiveVerticalKitaConfig.value, it)
        }
        actionDispatcher.registerActionCallback(SurfaceDestroyedAction::class.java) { SurfaceMonitor.onSurfaceDestroyed() }
        actionDispatcher.registerActionCallback(SurfaceCreatedAction::class.java) { SurfaceMonitor.onSurfaceCreated() }
    }
}
