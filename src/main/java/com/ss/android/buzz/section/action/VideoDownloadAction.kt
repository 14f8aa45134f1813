package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.video.VideoCoreModel

/**
 * Asks for the card's video to be downloaded; position is the button it was asked from.
 */
class VideoDownloadAction(val position: VideoCoreModel.Position) : HeloAction()
