package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

import com.ss.android.article.ugc.upload.service.MediaItem
import java.io.File

object FileSizeKb {
    // File size in KB, or 0 if it can't be read
    suspend fun sizeKb(mediaItem: MediaItem): Int {
        // shr 10 divides by 1024 and truncates, so 1500 bytes gives 1.
        return try {
            (File(mediaItem.path).length() shr 10).toInt()
        } catch (unused: Exception) {
            0
        }
    }
}
