package com.ss.android.utils.kit.file

import android.media.ExifInterface

/**
 * Reads the metadata that an image file carries (its EXIF tags) as name-value pairs.
 */
object FileMetaUtils {
    private val TAGS = listOf(
        ExifInterface.TAG_IMAGE_WIDTH,
        ExifInterface.TAG_IMAGE_LENGTH,
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.TAG_DATETIME,
        ExifInterface.TAG_MAKE,
        ExifInterface.TAG_MODEL
    )

    /** The tags that the file at [filePath] holds; none when it can't be read. */
    fun getMetaPairs(filePath: String): List<Pair<String, String>> {
        val exif = try {
            ExifInterface(filePath)
        } catch (e: Exception) {
            return emptyList()
        }
        val pairs = TAGS.mapNotNull { tag -> exif.getAttribute(tag)?.let { tag to it } }.toMutableList()
        val latLong = FloatArray(2)
        if (exif.getLatLong(latLong)) {
            pairs.add("latitude" to latLong[0].toString())
            pairs.add("longitude" to latLong[1].toString())
        }
        return pairs
    }
}
