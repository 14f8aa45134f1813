package com.bytedance.i18n.ugc.utils

import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import com.ss.android.article.ugc.quicksend.utils.QuickSendUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * File checks and image sizes of the media being posted.
 */
object FileUtils {
    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile

    @JvmStatic
    fun fileExists(path: String?): Boolean = isFileExists(path)

    @JvmStatic
    fun isFileExist(file: File?): Boolean = file != null && file.isFile

    @JvmStatic
    fun isFileExist(path: String?): Boolean = isFileExists(path)

    /**
     * A file that exists and is not empty.
     */
    @JvmStatic
    fun isValidFile(path: String?): Boolean = isFileExists(path) && File(path!!).length() > 0

    @JvmStatic
    fun isPathValid(path: String?): Boolean = isValidFile(path)

    @JvmStatic
    fun isFileValid(path: String?): Boolean = isValidFile(path)

    /**
     * The width and height of the image at the path, read from its header, or null when it is no
     * image.
     */
    @JvmStatic
    fun readImageSize(path: String?): Pair<Int, Int>? {
        if (!isFileExists(path)) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return if (options.outWidth > 0 && options.outHeight > 0) options.outWidth to options.outHeight else null
    }

    @JvmStatic
    fun getImageSize(path: String?): Pair<Int, Int>? = readImageSize(path)

    @JvmStatic
    fun imageWidthHeight(path: String?): Pair<Int, Int>? = readImageSize(path)

    /**
     * The width, height and EXIF turn (degrees) of the image at the path; 0 for what cannot be read.
     */
    @JvmStatic
    fun getImageInfo(path: String): Triple<Int, Int, Int> {
        val size = readImageSize(path)
        return Triple(size?.first ?: 0, size?.second ?: 0, if (size == null) 0 else getImageRotationDegrees(path))
    }

    /**
     * The clockwise turn, in degrees, that the image's EXIF orientation asks for; 0 when it has
     * none or cannot be read.
     */
    @JvmStatic
    fun getImageRotationDegrees(path: String): Int = try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: IOException) {
        0
    }

    /**
     * What a post reports of the media at the path, read off the main thread: its size in bytes,
     * and its width and height (with the duration in ms for a video); null when there is no file.
     */
    @JvmStatic
    suspend fun getMediaInfo(path: String?, isVideo: Boolean): List<Pair<String, Any>>? = withContext(Dispatchers.IO) {
        if (!isFileExists(path)) return@withContext null
        val info = mutableListOf<Pair<String, Any>>("file_size" to File(path!!).length())
        if (isVideo) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.let { info += "width" to it }
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.let { info += "height" to it }
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let { info += "duration" to it }
            } catch (e: RuntimeException) {
            } finally {
                retriever.release()
            }
        } else {
            readImageSize(path)?.let { info += "width" to it.first; info += "height" to it.second }
        }
        info
    }

    /**
     * The width and height of the video at the path; null when they cannot be read.
     */
    @JvmStatic
    fun getVideoSize(path: String): Pair<Int, Int>? = QuickSendUtils.getVideoSize(path)

    /**
     * The name of the colour space that the image at the path is decoded in; "unknown" when it
     * cannot be read.
     */
    @JvmStatic
    fun getImageColorSpace(path: String): String {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outColorSpace?.name ?: "unknown"
    }

    @JvmStatic
    suspend fun publishInfo(path: String?, isVideo: Boolean): List<Pair<String, Any>>? = getMediaInfo(path, isVideo)
}

fun getImageSize(path: String?): Pair<Int, Int>? = FileUtils.readImageSize(path)
