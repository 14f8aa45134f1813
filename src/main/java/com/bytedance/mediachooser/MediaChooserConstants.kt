package com.bytedance.mediachooser

/**
 * The chooser's log tag and the ids of the buckets that it makes up itself, which no media store
 * folder uses.
 */
object MediaChooserConstants {
    const val logTag = "MediaChooser"
    const val allImagesBucketId = -1
    const val allVideosBucketId = -2
    const val galleryBucketId = -3
}
