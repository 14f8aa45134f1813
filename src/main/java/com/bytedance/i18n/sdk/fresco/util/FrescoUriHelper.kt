package com.bytedance.i18n.sdk.fresco.util

import android.net.Uri
import java.io.File

/** Turns the strings that name images into the Uris Fresco loads: URLs and URIs as they are, file paths as file URIs. */
object FrescoUriHelper {
    @JvmStatic
    fun parseUri(source: String?): Uri? = when {
        source.isNullOrEmpty() -> null
        source.startsWith("/") -> Uri.fromFile(File(source))
        else -> Uri.parse(source)
    }

    @JvmStatic fun parse(source: String?): Uri? = parseUri(source)
    @JvmStatic fun toUri(source: String?): Uri? = parseUri(source)
    @JvmStatic fun fromUrl(source: String?): Uri? = parseUri(source)
    @JvmStatic fun buildUri(source: String?): Uri? = parseUri(source)
    @JvmStatic fun fromPath(source: String?): Uri? = parseUri(source)
}

/** The Uri that Fresco loads for this URL or file path, or null for none. */
fun String?.toFrescoUri(): Uri? = FrescoUriHelper.parseUri(this)

/** The Uri that Fresco loads for this URL or file path, or null for none. */
fun String.toUri(): Uri? = FrescoUriHelper.parseUri(this)
