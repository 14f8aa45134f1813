package com.bytedance.mediachooser.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

/**
 * The file path that a media uri stands for; the uri's own path where the store has none.
 */
fun uriToFilePath(uri: Uri, context: Context): String = getFilePathFromUri(uri, context) ?: uri.path.orEmpty()

/**
 * Has the media scanner read the file again, so that the media store holds what is on disk.
 */
fun syncToMediaStore(file: File, context: Context) {
    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
}
