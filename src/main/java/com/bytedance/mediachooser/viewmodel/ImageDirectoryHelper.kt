/*
 * Makes sure the folder holding a media item exists. It reads the item's file path from the
 * content resolver's DATA column, cuts off the last path segment and creates that directory with
 * mkdirs if it is missing. Any Exception on the way, including a null cursor, is caught and
 * printed.
 */
package com.bytedance.mediachooser.viewmodel

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object ImageDirectoryHelper {
    fun ensureParentDirectory(activity: Activity, uri: Uri, mIsCropGif: Boolean) {
        try {
            val filePathColumn = arrayOf(MediaStore.MediaColumns.DATA)
            val cursor = activity.contentResolver.query(
                uri,
                filePathColumn,
                null,
                null,
                null
            )!!
            try {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)

                cursor.moveToFirst()
                val capturedImageFilePath = cursor.getString(columnIndex)
                // For "/a/b/c.jpg" the index is 4 and dirPathStr is "/a/b". A path with no slash
                // gives -1, so substring throws and the outer catch prints it. An empty cursor
                // likewise makes getString throw into that catch.
                val index = capturedImageFilePath.lastIndexOf("/")
                val dirPathStr = capturedImageFilePath.substring(0, index)
                val dirFile = File(dirPathStr)
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }
            } finally {
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
