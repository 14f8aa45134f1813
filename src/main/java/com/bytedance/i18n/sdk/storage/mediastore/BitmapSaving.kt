package com.bytedance.i18n.sdk.storage.mediastore

import android.graphics.Bitmap
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * Writes this bitmap into the file on exeDispatcher, as PNG unless another format is given; false
 * when it could not be written.
 */
suspend fun Bitmap.saveToFile(
    file: File,
    exeDispatcher: CoroutineContext,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
): Boolean = MediaStoreHelper.saveBitmap(this, file, exeDispatcher, format)
