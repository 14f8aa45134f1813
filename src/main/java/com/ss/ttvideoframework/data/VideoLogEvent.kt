package com.ss.ttvideoframework.data

import org.json.JSONArray

/**
 * The player's logs for the app log (VideoEventType.videoLogEvent): each entry of logs is one
 * JSON object, sent under eventName.
 */
class VideoLogEvent(val eventName: String?, val logs: JSONArray?)
