package com.bytedance.i18n.sdk.storage.mediastore

import android.graphics.Bitmap
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Saves media files to storage: the dispatcher that the media store work runs on, and the writing
 * of a bitmap to a file.
 */
object MediaStoreHelper {
    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = ThreadPools.ioDispatcher()

    /**
     * Compresses the bitmap into the file on exeDispatcher, making the file's folder first. False
     * when the folder can't be made or the bitmap doesn't compress; an IOException reaches the
     * caller.
     */
    suspend fun saveBitmap(
        bitmap: Bitmap,
        file: File,
        exeDispatcher: CoroutineContext,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100
    ): Boolean = withContext(exeDispatcher) {
        val dir = file.parentFile
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return@withContext false
        }
        FileOutputStream(file).use { bitmap.compress(format, quality, it) }
    }
}
