/*
 * Saves local files and bitmaps into the shared Pictures, Movies or Music collections and finds
 * entries already saved there. On Android Q and later it inserts a MediaStore row marked pending,
 * streams the bytes through the content resolver, then clears the pending flag. On older versions
 * it writes a real file under the public directory and hands it to the media scanner. The public
 * copy functions switch to MediaStoreHelper's dispatcher, pick a path by SDK level, and return a
 * content or file Uri, or null on failure. Every path first calls findMediaUri or checks file
 * existence, so a caller can reuse an earlier save instead of writing again.
 */
package com.bytedance.i18n.sdk.storage.mediastore

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import com.bytedance.i18n.business.media.MediaUriMapper
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.e
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.random.Random

/**
 * Holds no fields; every call works only from its arguments and the current device state, so calls
 * may run concurrently without shared state between them.
 */
object MediaStoreCompact {

    /**
     * Each value selects both the MediaStore collection URI (getMediaUri) and the top-level public
     * directory (getRelativePath, getPublicFile).
     */
    enum class MediaType {
        Picture,
        Video,
        Audio
    }

    /**
     * hasCopy is passed through as the overwrite flag: when false, an existing entry with the same
     * name and directory is returned instead of writing again.
     */
    suspend fun copyFileToPictureDir(
        file: File,
        context: Context,
        destName: String,
        destDir: String,
        hasCopy: Boolean
    ): Uri? {
        // The storage work runs on this dispatcher, not the caller's, because queries and byte
        // copying block.
        return withContext(MediaStoreHelper.dispatcher()) {
            if (isAndroidQOrLater()) {
                writeToPublicDirAfterAndroidQ(
                    file,
                    destName,
                    destDir,
                    MediaType.Picture,
                    context,
                    hasCopy
                )
            } else {
                saveFileToPublicDir(
                    file,
                    destName,
                    destDir,
                    MediaType.Picture,
                    context,
                    hasCopy
                )
            }
        }
    }

    /**
     * forceCopy plays the same overwrite role as hasCopy does in copyFileToPictureDir, only
     * targeting the Movies collection.
     */
    suspend fun copyFileToMoviesDir(
        file: File,
        context: Context,
        destName: String,
        destDir: String,
        forceCopy: Boolean
    ): Uri? {
        return withContext(MediaStoreHelper.dispatcher()) {
            if (isAndroidQOrLater()) {
                writeToPublicDirAfterAndroidQ(
                    file,
                    destName,
                    destDir,
                    MediaType.Video,
                    context,
                    forceCopy
                )
            } else {
                saveFileToPublicDir(
                    file,
                    destName,
                    destDir,
                    MediaType.Video,
                    context,
                    forceCopy
                )
            }
        }
    }

    /**
     * With the defaults, the bitmap is written as JPEG at quality 100 directly under Pictures, and
     * a new copy is written even if a matching entry exists.
     */
    suspend fun copyBitmapToPictureDir(
        context: Context,
        bitmap: Bitmap,
        destName: String,
        destDir: String = "",
        formatType: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100,
        hasCopy: Boolean = true
    ): Uri? {
        return withContext(MediaStoreHelper.dispatcher()) {
            if (isAndroidQOrLater()) {
                writeBitmapToPicDirAfterAndroidQ(
                    bitmap,
                    context,
                    destName,
                    destDir,
                    formatType,
                    quality,
                    hasCopy
                )
            } else {
                saveBitmapToPicDir(
                    bitmap,
                    context,
                    destName,
                    destDir,
                    formatType,
                    quality,
                    hasCopy
                )
            }
        }
    }

    /**
     * Public and does not switch dispatcher itself, so a direct caller runs the insert and copy on
     * its own context; only the lookup in findMediaUri moves to MediaStoreHelper's dispatcher.
     * With overwrite true a new row is inserted even when findMediaUri found one; the old entry is
     * left in place.
     */
    suspend fun writeToPublicDirAfterAndroidQ(
        sourceFile: File,
        destFileName: String,
        destDirPath: String,
        mediaType: MediaType,
        context: Context,
        overwrite: Boolean
    ): Uri? {
        // Writing needs the fully mounted state; MEDIA_MOUNTED_READ_ONLY also returns null here,
        // although lookups accept it.
        if (!isExternalStorageMounted()) {
            return null
        }

        try {
            var outUri: Uri? = findMediaUri(context, mediaType, destFileName, destDirPath)
            if (!overwrite && outUri != null) {
                return outUri
            }

            val contentResolver: ContentResolver = context.contentResolver
            val destPubDirUri = getMediaUri(mediaType)
            val values =
                buildContentValues(
                    destFileName,
                    getRelativePath(mediaType, destDirPath),
                    CoreUtils.fileUtils.isGifFile(sourceFile)
                )
            // The row is created with IS_PENDING = 1 from buildContentValues, so it exists before
            // any bytes are written; a null result means the provider refused the insert.
            outUri = contentResolver.insert(destPubDirUri, values)
            if (outUri == null) {
                return null
            }

            try {
                openOutputStream(contentResolver, outUri)?.use {
                    copyFileToStream(sourceFile, it)
                }
            } catch (e: Exception) {
                // The half-written row is deleted so no empty pending entry remains, and the
                // exception is rethrown so the outer catch logs it and returns null.
                contentResolver.delete(outUri, null, null)
                throw e
            }

            // The entry stays hidden from other apps until the pending flag is cleared
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(outUri, values, null, null)
            return outUri
        } catch (e: Exception) {
            logException(e)
            return null
        }
    }

    /**
     * Same flow as writeToPublicDirAfterAndroidQ but for the Picture collection only; the bitmap
     * is compressed straight into the stream, and no GIF MIME type is set.
     */
    suspend fun writeBitmapToPicDirAfterAndroidQ(
        srcBitmap: Bitmap,
        context: Context,
        destBitmapName: String,
        destDirPath: String,
        format: Bitmap.CompressFormat,
        quality: Int,
        overwrite: Boolean
    ): Uri? {
        if (!isExternalStorageMounted()) {
            return null
        }

        try {
            val existUri: Uri? =
                findMediaUri(context, MediaType.Picture, destBitmapName, destDirPath)
            if (!overwrite && existUri != null) {
                return existUri
            }

            val contentResolver: ContentResolver = context.contentResolver
            val destPubDirUri = getMediaUri(MediaType.Picture)
            val values =
                buildContentValues(destBitmapName, getRelativePath(MediaType.Picture, destDirPath))
            val insertUri: Uri = contentResolver.insert(destPubDirUri, values) ?: return null
            // Opened with mode "w"; the stream is closed by use once compress returns.
            val out = openOutputStream(contentResolver, insertUri, "w")
            out?.use {
                srcBitmap.compress(format, quality, it)
            }

            // The entry stays hidden from other apps until the pending flag is cleared
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(insertUri, values, null, null)
            return insertUri
        } catch (e: Exception) {
            logException(e)
            return null
        }
    }

    /**
     * Returns the content Uri of the first row matching selection, built by appending that row's
     * _ID to uri; null if storage is unreadable, nothing matches, or the query throws.
     */
    suspend fun getUriWithArgs(
        context: Context,
        uri: Uri,
        selection: String,
        selectionArgs: Array<String>
    ): Uri? {
        return withContext(MediaStoreHelper.dispatcher()) {
            if (!isExternalStorageReadable()) {
                return@withContext null
            }

            val contentResolver: ContentResolver = context.contentResolver
            try {
                // From Android R the selection is passed through a query-args Bundle; older
                // versions use the string-based query overload with the same selection and
                // arguments.
                val cursor: Cursor? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val args = Bundle()
                    args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                    args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                    contentResolver.query(uri, null, args, null)
                } else {
                    contentResolver.query(uri, null, selection, selectionArgs, null)
                }

                // Only the first row is used; if several entries match, the rest are ignored, and
                // use closes the cursor on every path.
                cursor?.use { cur ->
                    if (cur.moveToFirst()) {
                        // Images.Media._ID is the shared _id column, so this also works for Video
                        // and Audio collections.
                        val pathColum = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                        val id = cur.getLong(pathColum)
                        return@withContext ContentUris.withAppendedId(uri, id)
                    }
                }
                return@withContext null
            } catch (e: Exception) {
                logException(e)
                return@withContext null
            }
        }
    }

    /**
     * Used before writes; isExternalStorageReadable is the looser check used before lookups.
     */
    private fun isExternalStorageMounted() =
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    private fun logException(e: Exception) {
        CoreUtils.logTag.e(Exception("Mediautils Execption", e))
    }

    /**
     * Drops empty segments and ends with one separator, e.g. "/a//b" splits into "", "a", "", "b",
     * which becomes "a/b/"; a blank path gives "".
     */
    private fun normalizePath(path: String): String {
        if (path.isBlank()) {
            return ""
        }
        val dirs = path.split(File.separator).filter {
            it.isNotEmpty()
        }
        var newPath = ""
        for (dir in dirs) {
            newPath += dir + File.separator
        }
        return newPath
    }

    /**
     * Copies in 2 KB chunks until read returns no bytes; only the input stream is closed here, the
     * caller owns and closes out.
     */
    private fun copyFileToStream(copyFile: File, out: OutputStream) {
        FileInputStream(copyFile).use { inputStream ->
            val buf = ByteArray(2 * 1024)
            var len = inputStream.read(buf)
            while (len > 0) {
                out.write(buf, 0, len)
                len = inputStream.read(buf)
            }
        }
    }

    private fun isAndroidQOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    private fun isExternalStorageReadable(): Boolean {
        val states = listOf(
            Environment.MEDIA_MOUNTED,
            Environment.MEDIA_MOUNTED_READ_ONLY
        )
        return Environment.getExternalStorageState() in states
    }

    private fun getMediaUri(mediaType: MediaType): Uri = when (mediaType) {
        MediaType.Picture -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        MediaType.Video -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        MediaType.Audio -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    }

    /**
     * Joins the top-level directory with the normalized subpath, e.g. Picture with "/a//b" gives
     * "Pictures/a/b/", and an empty destDirPath gives "Pictures/".
     */
    private fun getRelativePath(mediaType: MediaType, destDirPath: String): String {
        return when (mediaType) {
            MediaType.Picture -> (Environment.DIRECTORY_PICTURES + File.separator + normalizePath(
                destDirPath
            ))

            MediaType.Video -> (Environment.DIRECTORY_MOVIES + File.separator + normalizePath(
                destDirPath
            ))

            MediaType.Audio -> (Environment.DIRECTORY_MUSIC + File.separator + normalizePath(
                destDirPath
            ))
        }
    }

    /**
     * Builds an absolute File under the public directory for pre-Q writes and for the DATA-column
     * lookup; directoryName is used as given, without normalizePath.
     */
    private fun getPublicFile(mediaType: MediaType, directoryName: String): File {
        return when (mediaType) {
            MediaType.Picture -> File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                directoryName
            )

            MediaType.Audio -> File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                directoryName
            )

            MediaType.Video -> File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                directoryName
            )
        }
    }

    // Names the copy after the current time plus a number, keeping the original extension
    private fun getUniqueFile(fileDir: File, fileName: String): File {
        val file = File(fileDir, fileName)
        val ext = file.extension

        val currentTime = System.currentTimeMillis().toString()
        // The default generator is used, so this part of the name varies between calls made in
        // the same millisecond.
        val random = Random.nextInt(0, 100).toString()

        // For example, a time string of "1234" and a random part of "7" give "12347", which
        // becomes "12347.jpg" if fileName ended in ".jpg".
        val newFileName = currentTime + random
        return if (ext.isEmpty()) File(fileDir, newFileName) else File(fileDir, "$newFileName.$ext")
    }

    @JvmStatic
    fun openOutputStream(contentResolver: ContentResolver, uri: Uri): OutputStream? {
        // The Uri is passed through MediaUriMapper.map before opening, so callers pass the Uri as
        // returned by insert or lookup.
        return contentResolver.openOutputStream(MediaUriMapper.map(uri))
    }

    @JvmStatic
    fun openOutputStream(contentResolver: ContentResolver, uri: Uri, mode: String): OutputStream? {
        return contentResolver.openOutputStream(MediaUriMapper.map(uri), mode)
    }

    // Looks up an existing media entry with the given name in the given directory
    suspend fun findMediaUri(
        context: Context,
        mediaType: MediaType,
        fileName: String,
        relativeDir: String
    ): Uri? {
        if (!isExternalStorageReadable()) {
            return null
        }

        val contentUri = getMediaUri(mediaType)
        val selection: String
        val selectionArgs: Array<String>
        // Q and later match by display name plus relative path, using the same getRelativePath
        // form that buildContentValues stores, so a lookup finds rows written by this object;
        // older versions match the absolute file path in the DATA column.
        if (isAndroidQOrLater()) {
            selection =
                "${MediaStore.MediaColumns.DISPLAY_NAME} = ? and ${MediaStore.MediaColumns.RELATIVE_PATH} = ?"
            selectionArgs = arrayOf(fileName, getRelativePath(mediaType, relativeDir))
        } else {
            selection = "${MediaStore.MediaColumns.DATA} = ?"
            selectionArgs = arrayOf(File(getPublicFile(mediaType, relativeDir), fileName).absolutePath)
        }

        return getUriWithArgs(context, contentUri, selection, selectionArgs)
    }

    /**
     * IS_PENDING = 1 keeps the new row pending until the writer clears it after copying; the MIME
     * type is set only for GIF sources, otherwise it is left out of the values.
     */
    private fun buildContentValues(
        fileName: String,
        destDirPath: String,
        isGif: Boolean = false
    ): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, destDirPath)
        if (isGif) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
        }
        return values
    }

    private fun saveFileToPublicDir(
        sourceFile: File,
        destFileName: String,
        destDirPath: String,
        mediaType: MediaType,
        context: Context,
        overwrite: Boolean
    ): Uri? {
        if (!isExternalStorageMounted()) {
            return null
        }

        try {
            val picDir = getPublicFile(mediaType, destDirPath)
            if (!picDir.exists()) {
                // The directory is created before the existence check so File(picDir,
                // destFileName) can be opened for writing.
                picDir.mkdirs()
            }

            var outFile = File(picDir, destFileName)
            var isExist = outFile.exists()
            if (isExist) {
                if (!overwrite) {
                    return Uri.fromFile(outFile)
                }
                outFile = getUniqueFile(picDir, destFileName)
            }

            FileOutputStream(outFile).use { out ->
                copyFileToStream(sourceFile, out)
            }
            // The finished file is passed to the media scanner so the gallery can list it; this
            // happens only after the stream is closed by use.
            CoreUtils.mediaUtils.mediaScanner(context, outFile)

            return Uri.fromFile(outFile)
        } catch (e: Exception) {
            logException(e)
        }
        return null
    }


    /**
     * Bitmap counterpart of saveFileToPublicDir, limited to Pictures, with the same reuse and
     * unique-name rules.
     */
    private fun saveBitmapToPicDir(
        srcBitmap: Bitmap,
        context: Context,
        destBitmapName: String,
        destDirPath: String,
        format: Bitmap.CompressFormat,
        quality: Int,
        overwrite: Boolean
    ): Uri? {
        if (!isExternalStorageMounted()) {
            return null
        }

        try {
            val pictureDir: File = getPublicFile(MediaType.Picture, destDirPath)
            if (!pictureDir.exists()) {
                pictureDir.mkdirs()
            }

            var outFile = File(pictureDir, destBitmapName)
            val isExist = outFile.exists()
            if (isExist) {
                if (!overwrite) {
                    return Uri.fromFile(outFile)
                }
                outFile = getUniqueFile(pictureDir, destBitmapName)
            }

            // compress writes straight into the file; the stream is closed before the media
            // scanner is called.
            FileOutputStream(outFile).use { out ->
                srcBitmap.compress(format, quality, out)
            }

            CoreUtils.mediaUtils.mediaScanner(context, outFile)
            return Uri.fromFile(outFile)
        } catch (e: Exception) {
            logException(e)
        }
        return null
    }
}
