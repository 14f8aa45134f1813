/*
 * Analytics event pairing the sent chunk detail and source with a received chunk detail; Gson
 * writes fields under their SerializedName keys.
 */
package com.bytedance.i18n.android.jigsaw.engine.streamchunk

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ReceivedEvent(
    @SerializedName("send_chunk_detail")
    val sendChunkDetail: String,
    @SerializedName("from")
    val from: String,
    @SerializedName("receive_chunk_detail")
    val receiveChunkDetail: String,
) : AsyncEvent() {
    override fun eventName() = "rd_stream_chunk_received"
}
