/*
 * Analytics event sent for each decoded chunk with its index, source, chunk detail and byte size;
 * Gson writes fields under their SerializedName keys.
 */
package com.bytedance.i18n.android.jigsaw.engine.streamchunk

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ParseEvent(
    @SerializedName("index")
    val index: Int,
    @SerializedName("from")
    val from: String,
    @SerializedName("send_chunk_detail")
    val sendChunkDetail: String,
    @SerializedName("size")
    val size: Long,
) : AsyncEvent() {
    override fun eventName() = "rd_stream_chunk_parse"
}
