package com.bytedance.i18n.ugc.utils

import android.graphics.BitmapFactory
import android.media.ExifInterface
import java.io.File
import java.io.IOException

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
}
