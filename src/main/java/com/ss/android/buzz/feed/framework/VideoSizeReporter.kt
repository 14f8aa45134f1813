package com.ss.android.buzz.feed.framework

import com.bytedance.i18n.applog.AppLogApi
import org.json.JSONObject

/**
 * Reports the size of each video that the feed plays to the app log, as event "video_size".
 */
object VideoSizeReporter {
    fun report(itemId: String, width: Int, height: Int) {
        AppLogApi.obtain().logEvent("video_size", JSONObject().put("item_id", itemId).put("width", width).put("height", height))
    }
}
