/*
 * Helpers for media lists: integer unit conversions to strings, duration formatting, a lazy
 * Sequence view over a Cursor, and resolving a Uri to a file path. getFilePathFromUri returns the
 * path directly for file and http Uris. For content Uris it reads the DATA column of the Uri
 * itself and, if that yields nothing, looks the Uri's trailing id up in the external images table.
 */
package com.bytedance.mediachooser.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import java.text.DecimalFormat

/**
 * Integer division truncates: 1572864 bytes gives "1".
 */
internal fun Long.bytesToMegabytes() = (this / 1024 / 1024).toString()

internal fun Long.millisToSeconds() = (this / 1000).toString()

/**
 * Each element is the same cursor object, moved to the next row, so read each row before
 * advancing. The cursor is closed only when iteration runs past the last row; stopping early
 * leaves it open.
 */
internal fun Cursor.cursorToSequence() = generateSequence({ if (this.moveToFirst()) this else null }) {
    if (this.moveToNext()) this else {
        this.close()
        null
    }
}

fun Long.formatShortDuration(): String {
    val duration = this / 1000
    // Under a minute, the result is a fraction of a minute: 30000 ms gives "0.5". From a minute
    // up, it is whole minutes, truncated, so 90000 ms gives "1".
    return if (duration < 60) (duration / 60.0f).toString() else (duration / 60).toString()
}

fun Long.formatTimeHms(): String {
    // For 3725000 ms this gives 1 hour, 2 minutes and 5 seconds, which formats as "01:02:05".
    // Under an hour the hours part is omitted, so 65000 ms gives "01:05".
    val hours = this / (60 * 60 * 1000)
    val minutes = (this % (60 * 60 * 1000) / (60 * 1000))
    val seconds = (this % (60 * 1000) / 1000)
    val decimalFormat = DecimalFormat("00")
    return StringBuffer().append(
            (if (hours > 0) "${decimalFormat.format(hours)}:" else ""))
            .append("${decimalFormat.format(minutes)}:")
            .append(decimalFormat.format(seconds))
            .toString()
}

internal fun getFilePathFromUri(uri: Uri?, context: Context): String? {
    if (uri == null) {
        return null
    }
    val scheme = uri.scheme
    var path: String?
    if (!StringUtils.isEmpty(scheme)) {
        if (ContentResolver.SCHEME_FILE == scheme) {
            path = uri.path
        } else if ("http" == scheme) {
            path = uri.toString()
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val proj = arrayOf(MediaStore.Images.ImageColumns.DATA)
            var cursor: Cursor? = null
            // Starting from the empty string means a missing row or a null column leaves path
            // empty, which triggers the id lookup below.
            path = ""
            try {
                cursor = context.contentResolver.query(uri, proj, null, null, null)
                if (cursor!!.moveToFirst()) {
                    // A null column value throws here; the exception is swallowed and path stays
                    // empty.
                    path = cursor.getString(0)!!
                }
                cursor.close()
            } catch (e: Exception) {
            } finally {
                try {
                    cursor?.close()
                } catch (e: Exception) {
                }

            }
            // Fall back to looking the id up in the external images table
            if (StringUtils.isEmpty(path)) {
                try {
                    var id: String?
                    val resolver = context.contentResolver
                    id = uri.lastPathSegment
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !StringUtils.isEmpty(id)) {
                        if (id!!.contains(":")) {
                            // An id such as "image:42" is reduced to the part after the colon,
                            // "42".
                            id = id.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        }
                    }
                    val selectionArgs = arrayOf(id)
                    // Both branches select on the same _id column with the same argument; from API
                    // 30 the query is passed as a Bundle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val bundle = Bundle().apply {
                            putString(
                                ContentResolver.QUERY_ARG_SQL_SELECTION,
                                "${MediaStore.Audio.AudioColumns._ID}= ?"
                            )
                            putStringArray(
                                ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                                selectionArgs
                            )
                        }
                        cursor = resolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            proj,
                            bundle,
                            null
                        )
                    } else {
                        cursor = resolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
                            MediaStore.Images.Media._ID + "= ?", selectionArgs, null
                        )
                    }

                    if (cursor!!.moveToFirst()) {
                        path = cursor.getString(0)!!
                    }
                    cursor.close()
                } catch (e: Exception) {
                } finally {
                    try {
                        cursor?.close()
                    } catch (e: Exception) {
                    }

                }
            }
        } else {
            // Any scheme other than file, http or content gives null.
            path = null
        }
    } else {
        // A Uri with no scheme is treated as a plain path.
        path = uri.path
    }
    return path
}
