/*
 * Wraps one suspending loader query for a bucket and paging offset so that it can run as its own
 * async task.
 */
package com.bytedance.i18n.mediachooser.utils

import android.content.Context
import android.database.Cursor

class CursorQueryJob(
    private val loader: LocalMediaLoader,
    private val context: Context,
    private val bucketId: Int,
    private val offset: Int
) {
    suspend fun run(): Cursor? =
        loader.queryCursorByBucket(
            context, bucketId, offset
        )
}
