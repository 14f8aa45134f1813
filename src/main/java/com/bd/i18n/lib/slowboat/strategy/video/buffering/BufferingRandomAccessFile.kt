/*
 * Buffers media data in a local file so an uploader can read it while a producer is still writing
 * it. produce() zero-fills a header region once, writes each chunk right after that region, raises
 * tailIndex and signals the shared condition. The reader methods hold the same ReentrantLock and
 * block in await until enough bytes exist, production finishes, the timeout passes or cancel() is
 * called. Status only moves forward, from producing to finished through produce(finished = true),
 * or to cancel through cancel(). Failures are returned as negative codes (-1 error or timeout, -2
 * cancel) and reported as an event.
 */
package com.bd.i18n.lib.slowboat.strategy.video.buffering

import com.bd.i18n.lib.slowboat.cache.AppServices
import com.ss.ttuploader.TTExternFileReader
import java.io.File
import java.io.RandomAccessFile
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import java.util.zip.CRC32
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.runBlocking

class BufferingRandomAccessFile constructor(
    targetFilePath: String,
    private val traceID: String,
    timeoutMs: Long,
) : TTExternFileReader {
    /**
     * Clamped so each condition wait lasts at least 5 ms; timeoutMs of 0 gives 5.
     */
    private val timeout = max(5L, timeoutMs)

    private val targetFile = File(targetFilePath)
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()
    /**
     * -1 until the first produce() call fixes it; readers wait while it is negative.
     */
    private val headerSize = AtomicLong(-1)
    private val status = AtomicInteger(STATUS_PRODUCING)
    /**
     * One past the highest byte written so far; readers compare requested ranges against it, and
     * it never decreases.
     */
    private val tailIndex = AtomicLong(0)
    private val file: RandomAccessFile
    /**
     * Slices handed out by readSlice, in the order they were created, guarded by lock; each new
     * slice starts at the previous slice's tail.
     */
    private val slices = LinkedList<SliceInfo>()

    init {
        // Starting from an empty file makes the first produce() see length 0 and write the header
        // region.
        if (targetFile.exists()) {
            targetFile.delete()
        }
        AppServices.Services.get().io().record(targetFile)
        file = RandomAccessFile(targetFile, "rw")
    }

    //-------- TTExternFileReader --------

    override fun cancel() {
        AppServices.Services.get().log().e("BufferingRAF", "cancel uploading")
        // Status is set before taking the lock so every waiter woken by signalAll sees the cancel
        // and returns -2; closing under the lock keeps it from happening in the middle of a locked
        // read.
        status.set(STATUS_CANCEL)
        lock.withLock {
            condition.signalAll()
            file.close()
        }
    }

    /**
     * Key 0 gives the file length only after production has finished, otherwise -1; key 1 gives
     * the header size, waiting for the first produce() if needed.
     */
    override fun getValue(key: Int): Long = runBlocking {
        AppServices.Services.get().log().i(
            "BufferingRAF",
            "getValue key = $key $VALUE_DES"
        )
        when (key) {
            VALUE_FILE_LENGTH -> if (hasStarted()) {
                try {
                    file.length()
                } catch (tr: Exception) {
                    AppServices.Services.get().log()
                        .e("BufferingRAF", "getFileSize meet exception $tr")
                    -1L
                }.apply {
                    AppServices.Services.get().log().i("BufferingRAF", "getFileSize length = $this")
                }
            } else {
                AppServices.Services.get().log()
                    .i("BufferingRAF", "getFileSize error , not finished")
                -1L
            }
            VALUE_HEADER_SIZE -> {
                val size = headerSize.get()
                // Fast path without the lock once the header size is known and positive.
                if (size > 0) {
                    AppServices.Services.get().log().i("BufferingRAF", "getHeaderSize size = $size")
                    size
                } else {
                    lock.withLock {
                        val code = await("getHeaderSize") {
                            headerSize.get() < 0
                        }
                        if (code == 0) {
                            headerSize.get().also {
                                AppServices.Services.get().log().i("BufferingRAF", "getHeaderSize size = $it")
                            }
                        } else {
                            reportError(
                                "getHeaderSize",
                                "getHeaderSize",
                                errorName(code)
                            )
                            // Returns the await code, -1 or -2, as the value.
                            code.toLong()
                        }
                    }
                }
            }
            else -> {
                AppServices.Services.get().log().e(
                    "BufferingRAF",
                    "Unknown getValue key = $key $VALUE_DES"
                )
                -1L
            }
        }
    }

    override fun getCrc32ByOffset(offset: Long, length: Int): Long = runBlocking {
        val detailInfo = "getCrc32ByOffset offset = $offset length = $length"
        AppServices.Services.get().log().i(
            "BufferingRAF",
            detailInfo
        )
        // The wait ends only when tailIndex covers offset + length, not when production finishes,
        // so a range beyond the final tail ends with -1 after the timeout.
        lock.withLock {
            val code = await("getCrc32ByOffset") {
                tailIndex.get() < offset + length
            }
            if (code != 0) {
                reportError(
                    "getCrc32ByOffset",
                    detailInfo,
                    errorName(code)
                )
                return@runBlocking code.toLong()
            }

            var readLen = 0
            val crc32 = CRC32()
            val data = ByteArray(2048)

            try {
                // Reads in chunks of up to 2048 bytes; a length of 5000 is read as 2048, 2048 and
                // 904.
                while (readLen < length) {
                    val readSize = min(length - readLen, data.size)
                    file.seek(offset + readLen)
                    file.read(data, 0, readSize)
                    readLen += readSize
                    crc32.update(data, 0, readSize)
                }
                // An unsigned 32-bit checksum held in a Long, so it is never negative, while error
                // codes are.
                crc32.value
            } catch (tr: Throwable) {
                reportError(
                    "getCrc32ByOffset",
                    detailInfo,
                    tr.toString()
                )
                AppServices.Services.get().log().e(tr)
                AppServices.Services.get().log().e(
                    "BufferingRAF",
                    "getCrc32ByOffset $tr"
                )
                -1L
            }
        }
    }

    /**
     * 等待直到 shouldWait 返回 false：
     * 0  成功
     * -1 超时或被中断
     * -2 被取消
     */
    private fun await(tag: String, shouldWait: () -> Boolean): Int {
        // Must be called with lock held, because condition.await requires it. The predicate is
        // rechecked after every wakeup, and each wait restarts the full timeout, so the total wait
        // can exceed timeout while signals keep arriving.
        while (shouldWait()) {
            try {
                AppServices.Services.get().log().i("BufferingRAF", "$tag await!")
                // await returns false only when the time ran out without a signal.
                if (condition.await(timeout, TimeUnit.MILLISECONDS)) {
                    if (isCancelled()) {
                        AppServices.Services.get().log().e(
                            "BufferingRAF",
                            "readSliceCancel"
                        )
                        return -2
                    }
                } else {
                    AppServices.Services.get().log().e(
                        "BufferingRAF",
                        "readSliceTimeout"
                    )
                    return -1
                }
            } catch (e: InterruptedException) {
                AppServices.Services.get().log().e(
                    "BufferingRAF",
                    "readSliceByOffset $e"
                )
                AppServices.Services.get().log().e(e)
                return -1
            }
        }
        // Covers a cancel that happened before the predicate first became false, so no data is
        // read after cancel.
        if (isCancelled()) {
            return -2
        }
        return 0
    }

    /**
     * Slice 0 is the header region; other IDs are either replayed from slices or cut fresh from
     * the end of the last slice.
     */
    override fun readSlice(sliceID: Int, data: ByteArray, size: Int): Int = runBlocking {
        lock.withLock {
            val currentTail = tailIndex.get()
            val fileLen = file.length()
            val detailInfo = "readSlice  sliceID = $sliceID  size = $size , " +
                            "currentTail = $currentTail , fileLength = $fileLen"
            AppServices.Services.get().log().i("BufferingRAF", detailInfo)

            val headerWaitCode = await("readSlice_waitHeader") {
                headerSize.get() < 0
            }

            if (headerWaitCode != 0) {
                reportError(
                    "readSlice_waitHeader",
                    detailInfo,
                    errorName(headerWaitCode)
                )
                return@runBlocking headerWaitCode
            }

            // A repeated ID returns the same bytes and size it got the first time.
            val slice = slices.find { it.sliceId == sliceID }
            if (slice != null) {
                file.seek(slice.offset.toLong())
                file.read(data, 0, slice.size)
                return@runBlocking slice.size
            }

            val lastSlice = slices.lastOrNull()

            // The first data slice starts right after the header; with header 100 and a last slice
            // at offset 100 of size 50, the next starts at 150.
            val offset = lastSlice?.tail ?: headerSize.get().toInt()

            // The header bytes are returned only once production has finished, and slice 0 is not
            // recorded in slices.
            if (sliceID == 0) {
                val sliceWaitCode = await("readSlice_waitSlice") {
                    !hasStarted()
                }

                if (sliceWaitCode != 0) {
                    reportError(
                        "readSlice_waitSlice",
                        detailInfo,
                        errorName(sliceWaitCode)
                    )
                    return@runBlocking sliceWaitCode
                }

                file.seek(0)
                file.read(data, 0, headerSize.get().toInt())
                return@runBlocking headerSize.get().toInt().also {
                    AppServices.Services.get().log().i(
                        "BufferingRAF",
                        "readSlice  header size = $it"
                    )
                }
            }


            // Waits until size bytes exist past offset, or until production is finished or
            // cancelled.
            val sliceWaitCode = await("readSlice_waitSlice") {
                !hasStarted() && tailIndex.get() < offset + size
            }

            if (sliceWaitCode != 0) {
                reportError(
                    "readSlice_waitSlice",
                    detailInfo,
                    errorName(sliceWaitCode)
                )
                return@runBlocking sliceWaitCode
            }

            // After finishing, fewer than size bytes may remain: with tail 1000, offset 900 and
            // size 512 this gives 100. The shortened slice is recorded, so the next one starts at
            // its tail.
            val length = min(size, (tailIndex.get() - offset).toInt())
            slices.add(SliceInfo(sliceID, offset, length))
            file.seek(offset.toLong())
            file.read(data, 0, length)
            AppServices.Services.get().log().i("BufferingRAF", "readSlice  length = $length")
            return@runBlocking length
        }
    }


    /**
     * Waits for at least minSize bytes past offset, or for production to end, then reads up to
     * maxSize of the bytes currently written.
     */
    override fun readSliceByOffset(
        offset: Long,
        data: ByteArray,
        maxSize: Int,
        minSize: Int,
    ): Int = runBlocking {
        lock.withLock {
            val detailInfo =
                "readSliceByOffset offset = $offset maxSize = $maxSize minSize = $minSize"
            AppServices.Services.get().log().i("BufferingRAF", detailInfo)

            val sliceWaitCode = await("readSliceByOffset") {
                !hasStarted() && tailIndex.get() < offset + minSize
            }

            if (sliceWaitCode != 0) {
                reportError(
                    "readSliceByOffset",
                    detailInfo,
                    errorName(sliceWaitCode)
                )
                return@runBlocking sliceWaitCode
            }

            return@runBlocking try {
                file.seek(offset)
                // With tail 1000, offset 200 and maxSize 4096, 800 bytes are read.
                val length = min((tailIndex.get() - offset).toInt(), maxSize)
                file.read(data, 0, length)
            } catch (e: Exception) {
                reportError(
                    "readSliceByOffset",
                    detailInfo,
                    e.toString()
                )
                AppServices.Services.get().log().e(
                    "BufferingRAF",
                    "readSliceByOffset $e"
                )
                AppServices.Services.get().log().e(e)
                -1
            }
        }
    }

    private fun isCancelled(): Boolean = status.get() == STATUS_CANCEL

    private fun statusName(): String {
        val value = status.get()
        return when (value) {
            STATUS_PRODUCING -> "producing"
            STATUS_PRODUCE_FINISHED -> "produce_finish"
            STATUS_CANCEL -> "cancel"
            else -> value.toString()
        }
    }

    /**
     * Also true after cancel, because STATUS_CANCEL is greater than STATUS_PRODUCE_FINISHED, so
     * waits on this end immediately and await then returns -2.
     */
    private fun hasStarted(): Boolean = status.get() >= STATUS_PRODUCE_FINISHED

    private fun errorName(code: Int): String {
        return when (code) {
            -1 -> "error"
            -2 -> "cancel"
            else -> code.toString()
        }
    }

    /**
     * Sends one event with a snapshot of status, header size and tail alongside the failing stage.
     */
    private fun reportError(stage: String, detailInfo: String, errorMsg: String) {
        AppServices.Services.get().log().event("rd_ugc_buffering_error") {
            put("status", statusName())
            put("stage", stage)
            put("detail_info", detailInfo)
            put("header_size", headerSize.get())
            put("tail_index", tailIndex.get())
            put("error_msg", errorMsg)
            put("trace_id", traceID)
        }
    }

    /**
     * headSize takes effect as the header size only on the first call; every call writes its data
     * starting at its headSize offset, so the tail is the largest headSize + length seen.
     */
    public fun produce(data: ByteArray, headSize: Int, length: Int, finished: Boolean) {
        lock.withLock {
            AppServices.Services.get().log().i(
                "BufferingRAF",
                "produce $headSize $length $finished"
            )
            // Header space is zero-filled once, while the file is still empty.
            if (file.length() == 0L) {
                headerSize.set(headSize.toLong())
                AppServices.Services.get().log().i("BufferingRAF", "headerSize = $headSize")
                file.seek(0)
                file.write(ByteArray(headSize), 0, headSize)
            }
            file.seek(headSize.toLong())
            file.write(data, 0, length)
            if (headSize + length > tailIndex.get()) {
                tailIndex.set(headSize + length.toLong())
            }
            if (finished) {
                // compareAndSet leaves a cancel in place rather than overwriting it with finished.
                status.compareAndSet(STATUS_PRODUCING, STATUS_PRODUCE_FINISHED)
                AppServices.Services.get().log().i("BufferingRAF", "produce finished")
            }
            // Wakes every waiting reader so each rechecks its own predicate against the new tail
            // and status.
            condition.signalAll()
        }
    }

    companion object {
        private const val STATUS_PRODUCING = 0
        private const val STATUS_PRODUCE_FINISHED = 1
        private const val STATUS_CANCEL = 3
        private const val VALUE_FILE_LENGTH = 0
        private const val VALUE_HEADER_SIZE = 1
        private const val VALUE_DES = "(${VALUE_FILE_LENGTH}:FileSize  " +
                                      "$VALUE_HEADER_SIZE:HeaderSize)"
    }

    /**
     * tail is one past the slice's last byte; it is the start offset for the next new slice.
     */
    class SliceInfo(val sliceId: Int, val offset: Int, val size: Int) {
        val tail = offset + size
    }


}
