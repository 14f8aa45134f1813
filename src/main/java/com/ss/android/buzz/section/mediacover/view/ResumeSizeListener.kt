/*
 * Handles a size event, where a Pair payload updates the video size from its two numbers truncated
 * to Int.
 */
package com.ss.android.buzz.section.mediacover.view

import androidx.lifecycle.Lifecycle
import kotlin.Pair

class ResumeSizeListener(val layer: ImmersiveToolbarLayer) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val pair = p1 as? Pair<*, *>
        if (pair != null) {
            layer.updateVideoSize((pair.first as Number).toInt(), (pair.second as Number).toInt())
        }
        val lifecycleOwner = layer.getLifecycleOwner()
        // The layout refresh is deferred until resume, and nothing is refreshed when the owner is
        // null or already resumed.
        if (lifecycleOwner != null && !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            layer.runWhenResumed {
                layer.refreshVideoLayout()
            }
        }
    }
}
