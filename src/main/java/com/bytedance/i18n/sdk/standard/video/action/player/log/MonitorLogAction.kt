package com.bytedance.i18n.sdk.standard.video.action.player.log

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import org.json.JSONArray

/**
 * The engine's monitor logs under eventName, one JSON object for each entry.
 */
class MonitorLogAction(val eventName: String?, val logs: JSONArray) : HeloAction()
