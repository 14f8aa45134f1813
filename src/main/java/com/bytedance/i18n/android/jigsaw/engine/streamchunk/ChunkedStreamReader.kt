/*
 * Reads a response body made of back-to-back protobuf Stream messages whose byte lengths are known
 * up front. It decodes them on an IO coroutine that the constructor starts, and callers take them
 * as merged Streams. The background loop and the consumer methods share pendingChunks and finished
 * under lock: the reader appends each decoded chunk and notifies, while nextStream and awaitStream
 * wait on the same monitor. Each merged Stream copies the header and data fields of the first
 * chunk and carries the items of every chunk drained in that call. Commands appear only in the
 * first merge that builds a Stream.
 */
package com.bytedance.i18n.android.jigsaw.engine.streamchunk

import com.bytedance.i18n.android.jigsaw.engine.configs.ChunkInfo
import com.bytedance.i18n.helo.protobuf2.stream.BaseResponse
import com.bytedance.i18n.helo.protobuf2.stream.Data
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.helo.protobuf2.stream.Stream
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.event.sendEvent
import com.ttnet.org.chromium.net.NetworkException
import java.io.InputStream
import java.util.ArrayList
import java.util.LinkedList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okio.buffer
import okio.source

/**
 * 分块流会在独立协程中同步读取
 */
class ChunkedStreamReader(
    private val inputStream: InputStream, // 准备读取的流
    private val chunkSizes: List<Long>, // 分块的长度信息
    val config: ChunkInfo? // 上报用的信息
) {
    /**
     * Buffered Okio view of inputStream; readByteArray on it blocks until the requested byte count
     * has arrived and throws if the stream ends first.
     */
    private val source = inputStream.source().buffer()

    /**
     * 接口返回的信息，第一个分块
     */
    lateinit var firstChunk: Stream

    /**
     * 消费的分块
     */
    var consumedCount = 0

    private val startTimeMillis = System.currentTimeMillis()

    /**
     * pendingChunks 已经异步读取好可以供消费的分块
     */
    private val pendingChunks: LinkedList<Stream> = LinkedList()

    /*锁防并发*/
    private val lock = Object()

    /**
     * 标记读取是否已经完成
     */
    @Volatile
    private var finished = false

    /**
     * Cleared when reading stops on an exception, so ParseSuccessEvent is sent only when every
     * listed chunk was decoded.
     */
    private var shouldReport = true

    /**
     * 保留接口返回的 commands，第一次合并后置为 false
     */
    var keepCommands = true

    init {
        // Reading starts as soon as the object is built, so chunks may already be queued before
        // any caller asks for one.
        startReading() // 开始异步读流
    }

    fun close() {
        try {
            source.close()
        } catch (_: Throwable) {
        }
    }

    /**
     * 从input 里读流并解析，根据分块信息，最终变成 Stream
     * 再加入队列供消费
     */
    private fun startReading() {
        // The loop decodes chunkSizes.size chunks in order; for example, sizes [120, 300] read 120
        // bytes, decode them, then read 300 bytes.
        GlobalScope.launch(ThreadPools.io()) {
            val len = chunkSizes.size
            // 读完所有分块
            var chunkIndex = 0
            while (chunkIndex < len) {
                try {
                    val reading = chunkSizes[chunkIndex]
                    // 按照分块信息读流
                    val array = source.readByteArray(reading)
                    // 解码，生成 Stream
                    val stream = Stream.ADAPTER.decode(array)
                    // 保存第一片
                    if (chunkIndex == 0) {
                        // mergeChunks reads header and data fields from this chunk; it is set
                        // before the first chunk is queued, so any merge after it sees a value.
                        firstChunk = stream
                    }
                    // 上报分块解析
                    config?.let {
                        sendEvent(
                            ParseEvent(
                                chunkIndex,
                                it.from,
                                it.chunkDetail,
                                reading
                            ),
                        )
                    }
                    chunkIndex++
                    // 加入队列
                    synchronized(lock) {
                        // Appending and notifying under lock wakes consumers blocked in
                        // nextStream.
                        pendingChunks.addLast(stream)
                        lock.notifyAll()
                    }
                } catch (throwable: Throwable) {
                    // Any exception, including a short read or a decode error, ends the loop; only
                    // non-network failures trigger FeedShowTaskDelayConfigImpl.report().
                    if (throwable !is NetworkException) {
                        FeedShowTaskDelayConfigImpl.report()
                    }
                    shouldReport = false
                    sendEvent(
                        FailEvent(throwable.toString()),
                    )
                    break
                }
            }

            synchronized(lock) {
                // Setting finished under lock and broadcasting wakes awaitStream and waiters in
                // nextStream, even when fewer chunks than chunkSizes lists were decoded.
                finished = true
                lock.notifyAll()
            }
            if (shouldReport) {
                config?.let {
                    sendEvent(
                        ParseSuccessEvent(it.chunkDetail, it.from, chunkSizes.sum())
                    )
                }
            }
            // The source is closed once reading ends, on success or failure.
            close()
        }
    }

    // 等待全部读取完成后取流
    @Synchronized
    fun awaitStream(): Stream? {
        // Blocks until the background loop ends, then nextStream drains every queued chunk into
        // one merged Stream.
        synchronized(lock) {
            while (!finished) {
                lock.wait()
            }
        }
        return nextStream()
    }

    // 是否还有可消费的流
    fun hasRemaining(): Boolean {
        // False once the queue is empty and reading has ended; otherwise true while fewer chunks
        // were taken than chunkSizes lists, e.g. 1 of 3 taken gives true.
        if (pendingChunks.isEmpty() && finished) return false
        return consumedCount < chunkSizes.size
    }

    // 取一个流
    @Synchronized
    fun nextStream(): Stream? {
        if (!hasRemaining()) return null

        synchronized(lock) {
            // 如果现在没有数据，等待数据
            if (pendingChunks.size <= 0) {
                // With nothing queued, wait for a notification and merge only the single chunk
                // taken after waking; if reading ended with the queue empty, takeNextChunk yields
                // null and so does the result.
                while (pendingChunks.size == 0) {
                    lock.wait()
                    if (finished) {
                        break
                    }
                }

                return mergeChunks(takeNextChunk()?.data?.items)
            }

            // Otherwise drain everything queued right now into one item list; chunks holding 2 and
            // 3 items give one Stream of 5 items.
            var nextChunk = takeNextChunk()
            val items = ArrayList<Item>()
            while (nextChunk != null) {
                items.addAll((nextChunk.data).items)
                nextChunk = takeNextChunk()
            }
            return mergeChunks(items)
        }
    }

    private fun mergeChunks(items: List<Item>?): Stream? {
        // Null or empty item lists return null before keepCommands changes, so commands wait for
        // the first merge that actually builds a Stream.
        if (null == items || items.isEmpty()) return null
        val builderStream = Stream.Builder()

        // Header and data fields always come from firstChunk, its commands only until the first
        // merge; items differ between merges.
        builderStream.base_response(
            BaseResponse.Builder()
                .message(firstChunk.base_response.message)
                .server_time(firstChunk.base_response.server_time)
                .error_message(firstChunk.base_response.error_message)
                .permission_status(firstChunk.base_response.permission_status)
                .commands(if (keepCommands) firstChunk.base_response.commands else emptyList())
                .build()
        )

        builderStream.data(
            Data.Builder()
                .total_number(firstChunk.data.total_number)
                .has_more(firstChunk.data.has_more)
                .login_status(firstChunk.data.login_status)
                .tip(firstChunk.data.tip)
                .duration(firstChunk.data.duration)
                .latency_info(firstChunk.data.latency_info)
                .session_impr_id(firstChunk.data.session_impr_id)
                .local_tip(firstChunk.data.local_tip)
                .has_more_to_refresh(firstChunk.data.has_more_to_refresh)
                .module_offset(firstChunk.data.module_offset)
                .category_config(firstChunk.data.category_config)
                .items(items)
                .build()
        )
        val ret = builderStream.build()
        // Later merges get an empty commands list, so the first chunk's commands are delivered
        // once.
        keepCommands = false
        return ret
    }

    private fun takeNextChunk(): Stream? {
        // Each removed chunk raises consumedCount, which hasRemaining compares with
        // chunkSizes.size.
        val chunk = pendingChunks.removeFirstOrNull()
        chunk?.let {
            consumedCount++
        }
        return chunk
    }
}
