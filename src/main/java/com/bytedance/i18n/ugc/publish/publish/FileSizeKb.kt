/*
 * Treats this string as a file path and returns its size in kilobytes, or 0 if reading throws.
 */
package com.bytedance.i18n.ugc.publish.publish

import java.io.File

/**
 * 文件大小,单位KB
 */
suspend fun String.sizeKb() =
    try {
        // shr(10) divides by 1024 and drops the remainder: 1,500,000 bytes gives 1464.
        File(this).length().shr(10).toInt()
    } catch (e: Exception) {
        0
    }
