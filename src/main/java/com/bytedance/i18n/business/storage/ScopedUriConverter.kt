package com.bytedance.i18n.business.storage

import android.net.Uri
import android.provider.MediaStore
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * Under scoped storage a file in shared storage is opened through its MediaStore entry. A file
 * uri that MediaStore knows becomes that entry's content uri; any other uri is returned as it is.
 */
object ScopedUriConverter {
    @JvmStatic
    fun convert(uri: Uri): Uri {
        val path = uri.path
        if (uri.scheme != "file" || path == null) return uri
        val collection = MediaStore.Files.getContentUri("external")
        AppContextHolder.instance().context().contentResolver.query(
            collection, arrayOf(MediaStore.MediaColumns._ID), "${MediaStore.MediaColumns.DATA} = ?", arrayOf(path), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) return Uri.withAppendedPath(collection, cursor.getLong(0).toString())
        }
        return uri
    }
}
