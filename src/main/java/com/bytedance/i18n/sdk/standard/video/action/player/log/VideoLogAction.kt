package com.bytedance.i18n.sdk.standard.video.action.player.log

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import org.json.JSONArray

/**
 * The engine's play logs, one JSON object for each play, for the app log.
 */
class VideoLogAction(val logs: JSONArray) : HeloAction()
