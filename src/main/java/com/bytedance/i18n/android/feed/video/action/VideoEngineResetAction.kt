package com.bytedance.i18n.android.feed.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The section's player engine was reset (its surface resized or reused): the controller binds the
 * current item again.
 */
class VideoEngineResetAction : HeloAction()
