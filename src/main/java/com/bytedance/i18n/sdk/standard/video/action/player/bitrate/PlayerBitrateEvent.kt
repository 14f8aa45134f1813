package com.bytedance.i18n.sdk.standard.video.action.player.bitrate

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.application.article.video.bitrate.VideoBitrate

/**
 * The rendition that the player was given for this play; null when it is not one of the video's
 * url list.
 */
class PlayerBitrateEvent(val bitrate: VideoBitrate?) : HeloAction()
