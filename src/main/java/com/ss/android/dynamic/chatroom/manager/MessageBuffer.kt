/*
 * Buffers incoming chat messages and releases them to a ChatRoomListener at a paced rate.
 * handleResult routes each ChatPage in one of four ways. A failure goes to onEmpty. The first head
 * page is delivered at once with code 0, and later head pages are queued. Non-head pages go out at
 * once with code 2. Queuing starts a coroutine loop that drains up to batchLimit messages every
 * flushIntervalMs and delivers them with code 1. cancel stops that loop, and the next enqueue
 * starts a new one.
 */
package com.ss.android.dynamic.chatroom.manager

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.dynamic.chatroom.model.ChatPage
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue

class MessageBuffer {

    private val queue = ConcurrentLinkedQueue<ChatMessage>()

    private var maxSize = 200
    private var flushIntervalMs = 500L
    private var batchLimit = 2
    private var adaptive = false

    private var listener: ChatRoomListener? = null
    private var firstBatch = true
    /**
     * True while a flush loop is running; cancel clears it so that the next enqueue relaunches the
     * loop.
     */
    private var flushing = false

    /**
     * Replaced in startFlushLoop once cancelled, because a cancelled job cannot launch new
     * coroutines.
     */
    private var job = SupervisorJob()
    private var scope = CoroutineScope(job + ThreadPools.dispatcher())

    fun notifyError() {
        listener?.onEmpty()
    }

    fun cancel() {
        job.cancel()
        flushing = false
    }

    /**
     * Takes at most batchLimit messages from the head of the queue. For example, with batchLimit 2
     * and five queued messages it polls two and leaves three.
     */
    private fun drainBatch(): List<ChatMessage> {
        if (queue.size == 0) {
            return emptyList()
        }
        val batch = mutableListOf<ChatMessage>()
        if (queue.size <= batchLimit) {
            batch.addAll(queue)
            queue.clear()
        } else {
            for (i in 0 until batchLimit) {
                batch.add(queue.poll())
            }
        }
        return batch
    }

    private fun startFlushLoop() {
        if (job.isCancelled) {
            job = SupervisorJob()
            scope = CoroutineScope(job + ThreadPools.dispatcher())
        }
        scope.launch {
            while (true) {
                // The interval is reread on each pass, so later setter or adjustBatchSize changes
                // apply to the next wait. An empty queue still produces a call with an empty list.
                delay(flushIntervalMs)
                val batch = drainBatch()
                listener?.apply {
                    onMessages(1, batch, null)
                }
            }
        }
    }

    private fun adjustBatchSize() {
        val progress = queue.size / maxSize * 1f
        // A progress value exactly on a band boundary, such as 0.15 or 0.3, matches no branch and
        // leaves both settings unchanged.
        if (progress < 0.15) {
            batchLimit = 1
            flushIntervalMs = 900L
        } else if (progress > 0.15 && progress < 0.3) {
            batchLimit = 1
            flushIntervalMs = 700L
        } else if (progress > 0.3 && progress < 0.8) {
            batchLimit = 1
            flushIntervalMs = 500L
        } else if (progress > 0.8) {
            batchLimit = 2
            flushIntervalMs = 500L
        }
    }

    fun setMaxSize(maxSize: Int) {
        this.maxSize = maxSize
    }

    fun setFlushInterval(flushIntervalMs: Long) {
        this.flushIntervalMs = flushIntervalMs
    }

    fun setBatchLimit(batchLimit: Int) {
        this.batchLimit = batchLimit
    }

    fun setListener(listener: ChatRoomListener) {
        this.listener = listener
    }

    /**
     * Synchronized so that firstBatch is tested and cleared once when pages arrive from concurrent
     * loads. The header and interval are forwarded for every successful page.
     */
    @Synchronized
    fun handleResult(resultData: ChatPage) {
        if (resultData.isSuccess()) {
            listener?.onTopTalks(resultData.header())
            if (resultData.isHead()) {
                if (firstBatch) {
                    resultData.messages()?.apply {
                        listener?.onMessages(0, this, null)
                    }
                    firstBatch = false
                } else {
                    resultData.messages()?.apply {
                        enqueue(this)
                    }
                }
            } else {
                resultData.messages()?.apply {
                    listener?.onMessages(2, this, null)

                }
            }
            resultData.interval()?.apply {
                listener?.onTimeoutMillis(this)
            }
        } else {
            notifyError()
        }
    }

    /**
     * Drops the current user's own messages by comparing the sender's userId with the account id
     * as a string, appends the rest, then trims the queue to maxSize.
     */
    private fun enqueue(list: List<ChatMessage>) {
        val filter = list.filter {
            it.sender?.userId != AccountUtils.userId().toString()
        }
        queue.addAll(filter)

        // drop old messages
        val diff = maxSize - queue.size
        // For example, maxSize 200 with 205 queued gives diff -5, so five must go. Messages whose
        // sender role is set and not 1 are removed first. Any remainder is polled from the head
        // and delivered at once with code 1.
        if (diff < 0) {
            var drop = abs(diff)
            queue.forEach {
                if (drop > 0
                    && it.sender?.role != null
                    && it.sender?.role != 1
                ) {
                    queue.remove(it)
                    drop -= 1
                }
            }
            if (drop > 0) {
                val dropList = mutableListOf<ChatMessage>()
                for (i in 0 until drop) {
                    dropList.add(queue.poll())
                }
                if (dropList.isNotEmpty()) {
                    listener?.onMessages(1, dropList, null)
                }
            }
        }
        if (adaptive) {
            adjustBatchSize()
        }
        // The loop is started only by the first enqueue after construction or after cancel.
        if (!flushing) {
            flushing = true
            startFlushLoop()
        }
    }
}
