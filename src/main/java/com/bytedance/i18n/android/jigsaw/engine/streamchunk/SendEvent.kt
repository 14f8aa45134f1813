/*
 * Analytics event holding a chunk detail and its source, serialized by Gson under the annotated
 * keys.
 */
package com.bytedance.i18n.android.jigsaw.engine.streamchunk

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class SendEvent(
    @SerializedName("chunk_detail")
    val chunkDetail: String,
    @SerializedName("from")
    val from: String,
) : AsyncEvent() {
    override fun eventName() = "rd_stream_chunk_send"
}
