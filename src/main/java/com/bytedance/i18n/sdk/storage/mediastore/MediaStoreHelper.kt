package com.bytedance.i18n.sdk.storage.mediastore

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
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

    /** The uri of the first entry that the selection matches, or null. */
    suspend fun query(context: Context, uri: Uri, selection: String, selectionArgs: Array<String>): Uri? =
        MediaStoreCompact.getUriWithArgs(context, uri, selection, selectionArgs)

    /** Lists the video file in the media store, under Movies/tag from Q on and by its path before; its uri, or null. */
    fun insertFile(context: Context, file: File, tag: String): Uri? {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + tag)
        } else {
            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
        }
        return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }
}
