/*
 * Turns a streamed network response into a decoded body, choosing the format from the request's
 * extra headers. decode checks the chunked-stream header first, then a protobuf content type, and
 * treats everything else as JSON. The protobuf and JSON paths record content_type in the request
 * params before parsing. They report the response to the API monitor only after a successful
 * decode, and they wrap parse failures in FetcherDecodeException.
 */
package com.bytedance.i18n.android.feed.engine.impl

import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.network.RemoteResponseHandler
import com.bytedance.i18n.android.jigsaw.engine.streamchunk.ChunkedStreamReader
import com.bytedance.i18n.android.jigsaw.engine.streamchunk.ChunkedStreamRegistry
import com.bytedance.i18n.android.jigsaw.engine.streamchunk.FailEvent
import com.bytedance.i18n.android.jigsaw.engine.streamchunk.ReceivedEvent
import com.bytedance.i18n.android.jigsaw.engine.streamchunk.StreamChunkKeys
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.helo.protobuf2.stream.Stream
import com.bytedance.ttnet_wrapper.response.StreamResponse
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.ss.android.buzz.event.sendEvent
import com.ss.android.dataprovider.fetcher.FetcherDecodeException
import com.ss.android.framework.retrofit.monitor.ApiMonitor
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class ResponseDecoder : RemoteResponseHandler {

    private fun reportResponse(result: StreamResponse) {
        ClassRegistry.require(ApiMonitor::class.java, 160, 2).report(result, System.currentTimeMillis())
    }

    override fun reportException(e: Exception, url: String) {
        ClassRegistry.require(ApiMonitor::class.java, 160, 2).report(e, url)
    }

    private fun decodeProtobuf(
        stream: InputStream,
        queryContext: ProviderRequestParam,
        result: StreamResponse
    ): Stream {
        queryContext.params["content_type"] = "protobuf"
        try {
            val queryRespWrapper = Stream.ADAPTER.decode(stream)
            reportResponse(result)
            return queryRespWrapper
        } catch (e: IOException) {
            throw FetcherDecodeException(e.message, e)
        }
    }

    private fun decodeJson(
        stream: InputStream,
        contextDataMap: ProviderRequestParam,
        result: StreamResponse
    ): JsonObject {
        contextDataMap.params["content_type"] = "json"
        try {
            // asJsonObject throws IllegalStateException when the body is valid JSON but not an
            // object, and that exception is not caught here.
            val json = JsonParser().parse(InputStreamReader(stream))
            val obj = json.asJsonObject
            reportResponse(result)
            return obj
        } catch (e: JsonParseException) {
            throw FetcherDecodeException(e.message, e)
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun decode(
        key: EngineRequest,
        result: StreamResponse,
        queryContext: ProviderRequestParam
    ): Any {
        val stream = result.openStream()
        return when {
            // The sizes header is a comma-separated list of longs, so "120,340" gives [120, 340].
            // An entry that is not a plain number, such as " 340", makes toLong throw
            // NumberFormatException.
            queryContext.extraHeader?.get(StreamChunkKeys.headerKey()) == StreamChunkKeys.headerValue() -> {
                val chunkDetail = queryContext.extraHeader?.get(StreamChunkKeys.sizesKey())
                val chunkSizes = chunkDetail?.let {
                    it.split(",").map {
                        it.toLong()
                    }
                }
                // When chunk info is present, a ReceivedEvent is sent before any bytes are read.
                // It carries the raw sizes header, or an empty string if the header is missing.
                key.coreParam.chunkInfo?.let { chunkInfo ->
                    sendEvent(ReceivedEvent(chunkInfo.chunkDetail, chunkInfo.from, chunkDetail ?: ""))
                }
                when {
                    // Only a missing sizes header reaches this branch, since splitting a non-null
                    // string never gives an empty list. The chunk state is cleared and the body is
                    // decoded as a single protobuf message.
                    chunkSizes.isNullOrEmpty() -> {
                        // just go back to protobuf logic
                        StreamChunkKeys.clearChunkState()
                        sendEvent(FailEvent("chunk detail info in not valid"))
                        decodeProtobuf(stream, queryContext, result)
                    }
                    else -> {
                        val reader = ChunkedStreamReader(stream, chunkSizes, key.coreParam.chunkInfo)
                        val cacheKey = key.provider
                        // Without a provider key the reader is not registered. The chunk state is
                        // cleared, a FailEvent is sent, and the result of the reader's awaitStream
                        // is returned directly.
                        if (cacheKey == null) {
                            // just read and send
                            StreamChunkKeys.clearChunkState()
                            sendEvent(FailEvent("chunk cache key is null"))
                            reader.awaitStream()
                        } else {
                            // The reader is registered under the provider key before it is
                            // consumed by that same key.
                            ChunkedStreamRegistry.register(cacheKey, reader)
                            ChunkedStreamRegistry.consume(cacheKey)
                        }
                    }
                }
            }
            // Both spellings of the header name are checked, and a match on either one selects
            // protobuf decoding.
            queryContext.extraHeader?.get("Ss-Content-Type") == "application/x-protobuf" ||
                    queryContext.extraHeader?.get("ss-content-type") == "application/x-protobuf" -> {
                decodeProtobuf(stream, queryContext, result)
            }

            else -> {
                decodeJson(stream, queryContext, result)
            }
        }
    }
}
