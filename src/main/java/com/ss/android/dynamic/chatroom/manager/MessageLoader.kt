/*
 * Fetches pages of chat messages for one room from ChatApi and passes them to a MessageBuffer,
 * which paces delivery to the listener. loadMore polls forward using lastMessageId as the cursor.
 * loadPage pages from firstMessageId and marks an end as reached when a page comes back short.
 * Both share the cursor ids, the reached flags and the latency totals. loadMore skips while either
 * in-flight flag is set, and loadPage skips only while fetching is set.
 */
package com.ss.android.dynamic.chatroom.manager

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.event.sendEvent
import com.ss.android.dynamic.chatroom.ChatApi
import com.ss.android.football.event.LiveStreamEvent
import com.ss.android.football.model.setting.DeepFollowConfig

class MessageLoader(private var roomId: String?, private val chatApi: ChatApi) {
    companion object {
        private const val DEFAULT_PAGE_SIZE = 20
    }

    private var buffer: MessageBuffer?
    private var loading = false
    private var fetching = false
    private var headReached = false
    private var tailReached = false
    private var firstLoad = true
    private var lastMessageId = ""
    private var firstMessageId = ""
    private var pageSize = DEFAULT_PAGE_SIZE

    // live stream latency
    private var pendingLatency = 0L
    private var responseCount = 0

    init {
        buffer = MessageBuffer()
        // Missing config values fall back to 200 messages, 500 ms, a batch of 1 and
        // DEFAULT_PAGE_SIZE.
        val config = ClassRegistry.require(DeepFollowConfig::class.java, 459, 2).chatRoomConfig()
        buffer?.setMaxSize(config.maxBufferSize() ?: 200)
        buffer?.setFlushInterval(config.flushInterval() ?: 500L)
        buffer?.setBatchLimit(config.batchLimit() ?: 1)
        pageSize = config.pageSize() ?: DEFAULT_PAGE_SIZE
        lastMessageId = ""
        firstMessageId = ""
    }

    fun cancelBuffer() {
        buffer?.cancel()
    }

    /**
     * Sends the mean latency since the last report, then resets the totals. For example, 120 and
     * 80 ms over two responses report 100.
     */
    fun reportLatency() {
        if (pendingLatency > 0 && responseCount > 0) {
            sendEvent(LiveStreamEvent("success", pendingLatency / responseCount, roomId, "chat"))
            pendingLatency = 0
            responseCount = 0
        }
    }

    fun setRoomId(roomId: String?) {
        this.roomId = roomId
    }

    fun setListener(listener: ChatRoomListener) {
        buffer?.setListener(listener)
    }

    /**
     * true reports tailReached and false reports headReached.
     */
    fun isReached(first: Boolean): Boolean {
        return if (first) tailReached else headReached
    }

    suspend fun loadMore() {
        if (loading || fetching) {
            return
        }
        roomId?.apply {
            loading = true
            // The first request uses type 0 and later ones type 1, always with position 0.
            val type = if (firstLoad) 0 else 1
            val resultData = chatApi.fetchMessages(this, 0, lastMessageId, type, pageSize)
            if (resultData.isSuccess()) {
                if (resultData.latency() > 0) {
                    pendingLatency += resultData.latency()
                    responseCount++
                }
                buffer?.apply {
                    // Pages from this path are flagged consumed, while loadPage flags its pages
                    // false.
                    resultData.setConsumed(true)
                    if (firstLoad) {
                        resultData.messages()?.firstOrNull()?.messageId?.run {
                            firstMessageId = this
                        }
                        // An empty first response sets headReached, which makes loadPage(0) return
                        // early from then on.
                        if (resultData.messages().isNullOrEmpty()) {
                            headReached = true
                        }
                        firstLoad = false
                    }
                    resultData.messages()?.lastOrNull()?.messageId?.run {
                        lastMessageId = this
                    }
                    // The page's own head flag and the buffer's firstBatch state decide whether
                    // these messages are shown at once or queued.
                    handleResult(resultData)

                }
            } else {
                buffer?.notifyError()
            }
            loading = false
        }
    }

    suspend fun loadPage(type: Int) {
        if (fetching) {
            return
        }
        // Types 0 and 2 each stop once their end flag is set; any other type always fetches.
        if (type == 0 && headReached) {
            return
        }
        if (type == 2 && tailReached) {
            return
        }
        roomId?.apply {
            fetching = true
            val resultData = chatApi.fetchMessages(this, type, firstMessageId, 0, pageSize)
            if (resultData.isSuccess()) {
                if (resultData.latency() > 0) {
                    pendingLatency += resultData.latency()
                    responseCount++
                }
                // firstMessageId moves to the first message of each page, so the next call
                // continues from there.
                resultData.messages()?.firstOrNull()?.messageId?.run {
                    firstMessageId = this
                }
                resultData.messages()?.apply {
                    // A short page, for example 12 messages when pageSize is 20, sets headReached
                    // for type 0 and tailReached for any other type.
                    if (size < pageSize) {
                        if (type == 0) {
                            headReached = true
                        } else {
                            tailReached = true
                        }
                    }
                }
                buffer?.apply {
                    resultData.setConsumed(false)
                    // Type 2 pages take the buffer's head path and are queued once the first batch
                    // has gone out; other types are delivered at once with code 2.
                    resultData.setHead(type == 2)
                    handleResult(resultData)
                }
            } else {
                buffer?.notifyError()
            }
            fetching = false
        }
    }
}
