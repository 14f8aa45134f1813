/*
 * Size of the media item's file in kilobytes, rounded down by shr(10); any exception gives 0.
 */
package com.bytedance.i18n.ugc.publish.publish

import com.ss.android.article.ugc.upload.service.MediaItem
import java.io.File

suspend fun MediaItem.sizeKb() =
    try {
        File(path).length().shr(10).toInt()
    } catch (e: Exception) {
        0
    }
