/*
 * Analytics event carrying the text of the exception that stopped chunk reading.
 */
package com.bytedance.i18n.android.jigsaw.engine.streamchunk

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class FailEvent(
    @SerializedName("err_info")
    val errorInfo: String,
) : AsyncEvent() {
    override fun eventName() = "rd_stream_chunk_fail"
}
