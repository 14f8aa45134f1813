package com.bytedance.mediachooser

/**
 * Limits on what the chooser lets through: counts, sizes in bytes and durations in milliseconds.
 * A limit that an implementation does not give is none: no upper bound and a zero lower bound.
 */
interface SizeLimit {
    val maxCount: Long get() = Long.MAX_VALUE
    val minCount: Long get() = 0L
    val maxSize: Long get() = Long.MAX_VALUE
    val maxRecordDuration: Long get() = Long.MAX_VALUE
    val minDuration: Long get() = 0L
    val maxDuration: Long get() = Long.MAX_VALUE
    val maxImageSize: Long get() = Long.MAX_VALUE
    val maxVideoSize: Long get() = Long.MAX_VALUE
    val maxImageCount: Long get() = Long.MAX_VALUE
    val maxVideoDuration: Long get() = Long.MAX_VALUE
    val maxTotalSize: Long get() = Long.MAX_VALUE
    val maxVideoSizeLimit: Long get() = Long.MAX_VALUE
}
