/*
 * Switches the video view's player background between opaque black while playback is resumed and
 * no background after a pause. It does this through two callbacks on the section's action
 * dispatcher. It also memoizes view lookups by id.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.fullScreen

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.event.playback.PlayerPauseAction
import com.bytedance.i18n.sdk.standard.video.action.event.playback.PlayerResumeAction

class FullScreenSlice(section: AbsSection<*>) : AbsSectionSlice(section) {
    private var viewCache: HashMap<Int, View>? = null

    override fun registerConsumers() {
        super.registerConsumers()

        actionDispatcher.registerActionCallback(PlayerResumeAction::class.java) {
            VideoPlaybackController.getVideoView(this).setPlayerBackground(ColorDrawable(Color.BLACK))
        }
        actionDispatcher.registerActionCallback(PlayerPauseAction::class.java) {
            // Passing null removes the black background that the resume callback set.
            VideoPlaybackController.getVideoView(this).setPlayerBackground(null)
        }
    }

    override fun findViewCached(id: Int): View? {
        if (viewCache === null) {
            viewCache = HashMap()
        }
        return viewCache?.get(id) ?: containerView?.findViewById<View>(id)?.also {
            viewCache?.put(id, it)
        }
    }
}
