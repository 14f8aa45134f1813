package com.ss.android.dynamic.publisher.resource

import android.content.Context
import java.io.File

/**
 * Reads the text of the publisher's resource files: downloaded ones by path and bundled ones from
 * the assets.
 */
object ResourceReader {
    /** The file's text, or null when it is missing or can't be read. */
    fun readFile(context: Context, path: String): String? {
        val file = File(path)
        return try {
            if (file.isFile) file.readText() else null
        } catch (e: Exception) {
            null
        }
    }

    /** The asset's text, or null when it is missing or can't be read. */
    fun readAsset(context: Context, name: String): String? {
        return try {
            context.assets.open(name).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            null
        }
    }
}
