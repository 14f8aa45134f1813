package com.bytedance.mediachooser

/**
 * The limits on the videos that may be picked: how many, the largest file in bytes, and the
 * durations in seconds. A limit of 0 or less is none.
 */
class VideoConfig(
    val maxSelectCount: Int,
    val minSelectCount: Int,
    val maxSize: Long,
    val maxRecordDurationSeconds: Int,
    val minDurationSeconds: Int,
    val maxDurationSeconds: Int
)
