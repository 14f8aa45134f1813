package com.ss.android.buzz.video.autoplay

import com.ss.android.framework.statistic.params.EventParamHelper

/** Reports each change of a feed video's mute state, with the item and where its play stood. */
object VideoMuteEventHelper {
    fun reportMuteChange(isMuted: Boolean, itemId: Long, isPlaying: Boolean, position: Int, byVolume: Boolean = false) {
        val helper = EventParamHelper(null, "VideoMuteEventHelper")
            .put("item_id", itemId)
            .put("is_playing", if (isPlaying) 1 else 0)
            .put("position", position)
            .put("by_volume", if (byVolume) 1 else 0)
        VideoMuteReporter.report(isMuted, helper)
    }
}
