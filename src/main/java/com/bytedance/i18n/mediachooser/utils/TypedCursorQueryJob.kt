/*
 * Runs the bucket query that matches the chooser type: pictures query images and videos query
 * videos. It returns the loader's cursor, or null.
 */
package com.bytedance.i18n.mediachooser.utils

import android.content.Context
import android.database.Cursor
import com.bytedance.mediachooser.MediaChooserType

class TypedCursorQueryJob(
    private val loader: LocalMediaLoader,
    private val type: MediaChooserType,
    private val context: Context,
    private val bucketId: Int,
    private val offset: Int
) {
    /**
     * This is not a suspend function, so it blocks its coroutine until the loader returns, and
     * cancellation cannot interrupt it midway.
     */
    fun run(): Cursor? = when (type) {
        MediaChooserType.PICTURE -> {
            loader.queryImageCursorByBucket(
                context, bucketId, offset
            )
        }

        MediaChooserType.VIDEO -> {
            loader.queryVideoCursorByBucket(
                context, bucketId, offset
            )
        }
    }

}
