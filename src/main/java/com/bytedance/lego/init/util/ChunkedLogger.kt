/*
 * Splits a message, prefixed with a class name and a space, into consecutive slices of at most
 * 3072 characters, but only while LegoInit reports logging as enabled. Both slicing methods share
 * the size and count limits below, so changing a constant affects both. The slicing stops after
 * 100 slices, so at most 307200 characters of a message are covered.
 */
package com.bytedance.lego.init.util

import android.annotation.SuppressLint

import com.bytedance.lego.init.LegoInit

object ChunkedLogger {
    /**
     * Slice length in characters (3 * 1024 = 3072), not in bytes.
     */
    private const val LOG_BLOCK_SIZE = 3 * 1024

    /**
     * Upper bound on loop passes; text past 100 * 3072 characters is never sliced.
     */
    private const val MAX_LOG_BLOCK_COUNT = 100

    /**
     * Read on every call, so a change to LegoInit's flag takes effect on the next message without
     * caching.
     */
    val isEnabled: Boolean
        get() = LegoInit.instance.isLogEnabled

    fun logChunked(classname: String = "", message: String) {
        if (isEnabled) {
            // With the default empty classname the text starts with a single space.
            val concat = "$classname $message"

            val messageLen = concat.length
            var start = 0
            var end = LOG_BLOCK_SIZE
            // For a 7000-character text the slices are [0,3072), [3072,6144) and then [6144,7000),
            // which ends the loop by break.
            for (i in 1..MAX_LOG_BLOCK_COUNT) {
                // Uses a strict greater-than, so a text of exactly 3072 characters takes the else
                // branch and becomes one slice.
                if (messageLen > end) {
                    // 如果大于end,截取LOG_BLOCK_SIZE
                    val log = concat.substring(start, end)
                    // Each slice starts where the previous one ended, so no character is skipped
                    // or repeated.
                    start = end
                    end += LOG_BLOCK_SIZE
                } else {
                    // 小于end, 截取剩余的部分
                    val log = concat.substring(start, messageLen)
                    break
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    fun logNoOp(classname: String = "", message: String) {
    }

    @SuppressLint("LongLogTag")
    fun logLongMessage(
        classname: String = "", message: String
    ) {
        // Follows the same slicing steps and limits as logChunked.
        if (isEnabled) {
            val concat = "${classname} $message"

            val messageLen = concat.length
            var start = 0
            var end = LOG_BLOCK_SIZE
            for (i in 1..MAX_LOG_BLOCK_COUNT) {
                if (messageLen > end) {
                    // 如果大于end,截取LOG_BLOCK_SIZE
                    val log = concat.substring(start, end)
                    start = end
                    end += LOG_BLOCK_SIZE
                } else {
                    // 小于end, 截取剩余的部分
                    val log = concat.substring(start, messageLen)
                    break
                }
            }
        }
    }
}
