package com.bytedance.i18n.android.feed.video.log

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

/**
 * The debug log of the video sections.
 */
object VideoLogger {
    private const val TAG = "VideoLogger"

    /** The user or the stream moved on from the item, at a list place and a play position. */
    fun logSwipe(isAuto: Boolean, data: VideoCoverModel, index: Int, position: Int) {
        CoreUtils.logger.info(TAG, "swipe auto=$isAuto group=${data.groupId} index=$index position=$position")
    }
}
