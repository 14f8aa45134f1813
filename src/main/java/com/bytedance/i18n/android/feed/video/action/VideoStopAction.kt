package com.bytedance.i18n.android.feed.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The section's controller was destroyed: its video has stopped for good.
 */
class VideoStopAction : HeloAction()
