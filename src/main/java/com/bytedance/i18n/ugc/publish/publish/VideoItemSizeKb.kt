/*
 * Size of the wrapped mediaItem's file in kilobytes, rounded down by shr(10); any exception gives
 * 0.
 */
package com.bytedance.i18n.ugc.publish.publish

import com.ss.android.article.ugc.bean.EffectMediaItem
import java.io.File

suspend fun EffectMediaItem.sizeKb() =
    try {
        File(mediaItem.path).length().shr(10).toInt()
    } catch (e: Exception) {
        0
    }
