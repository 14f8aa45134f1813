package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

import com.ss.android.article.ugc.bean.EffectMediaItem
import java.io.File
import kotlin.jvm.internal.Ref

object VideoFileSizeKb {
    // File size of the video in KB, or 0 if it can't be read
    suspend fun sizeKb(objectRef: Ref.ObjectRef<EffectMediaItem>): Int {
        // shr 10 floors bytes to KB: 2047 bytes gives 1. A missing file has length 0.
        return try {
            (File(objectRef.element.mediaItem.path).length() shr 10).toInt()
        } catch (unused: Exception) {
            0
        }
    }
}
