/*
 * Analytics event sent after every chunk is decoded, with the summed byte length of all chunkSizes
 * as total_size.
 */
package com.bytedance.i18n.android.jigsaw.engine.streamchunk

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ParseSuccessEvent(
    @SerializedName("send_chunk_detail")
    val sendChunkDetail: String,
    @SerializedName("from")
    val from: String,
    @SerializedName("total_size")
    val totalSize: Long,
) : AsyncEvent() {
    override fun eventName() = "rd_stream_chunk_parse_success"
}
