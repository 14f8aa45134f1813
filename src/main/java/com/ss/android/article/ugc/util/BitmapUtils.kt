/*
 * Shrinks a bitmap to a 96x96 thumbnail and saves it to a new file whose name is a random UUID
 * ending in .png, placed either in a given directory or in the workspace trace directory for a
 * trace id. Both savers run on the default thread pool: they build the file, ensure it exists,
 * hand it to saveToFile, then return the File.
 */
package com.ss.android.article.ugc.util

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.storage.mediastore.saveToFile
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import kotlin.math.max
import kotlin.math.roundToInt

suspend fun Bitmap.saveBitmapToFile(dir: File) = withContext(ThreadPools.default()) {
    // Format 3 recycles the receiver, so callers must not use the original bitmap after saving.
    val bmp = this@saveBitmapToFile.getCompressedBitmap(3)
    // A random UUID name keeps repeated saves into the same directory from overwriting each other.
    val imageFile = dir.subFile("${UUID.randomUUID()}.png")
    imageFile.ensureFile()
    bmp.saveToFile(imageFile, ThreadPools.default())
    imageFile
}

suspend fun Bitmap.saveBitmapToTraceDir(traceId: String) = withContext(ThreadPools.default()) {
    val bmp = this@saveBitmapToTraceDir.getCompressedBitmap(3)
    val imageFile = WorkspacePaths.getTraceDir(traceId).subFile("${UUID.randomUUID()}.png")
    imageFile.ensureFile()
    bmp.saveToFile(imageFile, ThreadPools.default())
    imageFile
}

/**
 * Reduces the size of the image.
 * @param compressFormat 1: scale down so that the longer side is at most 512px;
 * 3: 96 x 96 thumbnail, recycling the input; any other value: unchanged
 */
fun Bitmap.getCompressedBitmap(compressFormat: Int): Bitmap {
    var bitmap = this
    when (compressFormat) {
        1 -> {
            val width = bitmap.width
            val height = bitmap.height
            val maxSize = 512
            val dimension = max(width, height)
            if (dimension > maxSize) {
                // Example: 2048x1024 gives scale 0.25 and a 512x256 result; images already within
                // 512px are returned as is.
                val scale = maxSize / dimension.toFloat()
                bitmap = Bitmap.createScaledBitmap(bitmap, (width * scale).roundToInt(), (height * scale).roundToInt(),
                        true)
            }
        }
        3 -> {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        }
    }
    return bitmap
}
