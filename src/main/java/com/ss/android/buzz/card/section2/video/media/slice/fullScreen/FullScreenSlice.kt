/*
 * Maps the VideoHideEvent and VideoShowEvent actions onto the hidden flag of this slice's playback
 * controller. A hide always sets the flag; a show clears it only while isHiddenLocked is false.
 */
package com.ss.android.buzz.card.section2.video.media.slice.fullScreen

import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoHideEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoShowEvent

class FullScreenSlice(section: AbsSection<*>) : AbsSectionSlice(section) {
    override fun onStart() {
        super.onStart()
        actionDispatcher.subscribe(VideoHideEvent::class.java) {
            VideoPlaybackController.of(this).updateHidden(true)
        }
        actionDispatcher.subscribe(VideoShowEvent::class.java) {
            // While the hidden state is locked, show events cannot clear it, so the video stays
            // hidden.
            if (!VideoPlaybackController.of(this).isHiddenLocked) {
                VideoPlaybackController.of(this).updateHidden(false)
            }
        }
    }
}
