/*
 * Analytics event sent when a registry entry for a chunked stream is removed, carrying the chunk
 * detail, source and removal reason.
 */
package com.bytedance.i18n.android.jigsaw.engine.streamchunk

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ConsumeFinishEvent(
    @SerializedName("send_chunk_detail")
    val sendChunkDetail: String,
    @SerializedName("from")
    val from: String,
    @SerializedName("reason")
    val reason: String,
) : AsyncEvent() {
    override fun eventName() = "rd_stream_chunk_consume_finish"
}
