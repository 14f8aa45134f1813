/*
 * Top-level helpers that report whether a file or path is an existing, non-empty, readable regular
 * file, plus a helper that copies JSON entries into a map.
 */
package com.bd.i18n.lib.slowboat.utils

import com.bytedance.i18n.sdk.core.utils.json.forEachEntry
import org.json.JSONObject
import java.io.File

fun isFileReadable(file: File): Boolean {
    return try {
        // Exceptions from the checks, such as a denied permission, give false.
        return file.exists() && file.length() > 0 && file.isFile && file.canRead()
    } catch (ignore: Exception) {
        false
    }
}

fun isFilePathReadable(filePath: String): Boolean {
    val file = try {
        File(filePath)
    } catch (ignore: Exception) {
        null
    }
    return file?.let { isFileReadable(it) } ?: false
}

/**
 * The distinct JVM name keeps this extension from clashing with the top-level function, which has
 * the same JVM signature.
 */
@JvmName("fileIsReadable")
fun File.isFileReadable(): Boolean = isFileReadable(this)

@JvmName("pathIsReadable")
fun String.isFilePathReadable(): Boolean = isFilePathReadable(this)

/**
 * A null object leaves the map unchanged, and existing keys are overwritten.
 */
fun MutableMap<String, Any>.putJson(jsonObject: JSONObject?) {
    jsonObject?.forEachEntry { name, value ->
        this[name] = value
    }
}
