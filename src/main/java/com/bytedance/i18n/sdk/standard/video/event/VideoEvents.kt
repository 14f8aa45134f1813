package com.bytedance.i18n.sdk.standard.video.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The events of a video view's life.
 */
object VideoEvents {
    object Lifecycle {
        /** The page of the video view resumed. */
        class Resumed : HeloAction()
    }
}
