/*
 * Counts how many times this section's video finishes and serves a progress value built from that
 * count. On attach, each completion event increments the counter, and the provider is registered
 * as the answer to ProgressProviderRequestEvent. Detach resets the counter before the base class
 * detaches.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.progress

import com.bytedance.i18n.android.feed.video.logicSlice.progress.ProgressProvider
import com.bytedance.i18n.android.feed.video.logicSlice.progress.provider.ProgressProviderRequestEvent
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoCompletedEvent

public class ProgressSection(private val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection) {
    private var progressCount: Int = 0
    /**
     * The provider reads the controller and the counter on every call, so each result reflects the
     * current index and count rather than a snapshot.
     */
    private val progressProvider: ProgressProvider = object : ProgressProvider {
        override fun progress(): Int {
            var index = VideoPlaybackController.get(this@ProgressSection).index()
            // Each completion adds one page of progress; for example, index 3 with page size 10
            // after 2 completions gives 3 + 10 * 2 = 23.
            return index + (VideoPlaybackController.get(this@ProgressSection).pageSize() * progressCount)
        }
    }

    override fun onAttached() {
        moveToRecycle().subscribe<VideoCompletedEvent>(VideoCompletedEvent::class.java) { it ->
            progressCount++
        }

        moveToRecycle().provide(ProgressProviderRequestEvent::class.java) {
            progressProvider
        }
    }

    override fun onDetached() {
        // Reset comes before super.onDetached so a reattached slice counts from zero again.
        progressCount = 0
        super.onDetached()
    }
}
