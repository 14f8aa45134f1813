package com.ss.android.utils.mime

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.InputStream

/**
 * Reads the mime type of a media file from its first bytes: the first image or video type of the
 * registries whose signature matches gives the mime type and its main type. A file that can't be
 * read or matches none gives a pair of nulls.
 */
object MimeTypeUtils {
    private const val HEADER_SIZE = 64

    @JvmStatic
    fun getMimeType(context: Context, uri: Uri?, path: String?): Pair<String?, MimeMainType?> {
        val header = readHeader(context, uri, path) ?: return Pair(null, null)
        for (type in ImageMimeRegistry.getImageTypes() + VideoMimeRegistry.getVideoTypes()) {
            if (type.signatures.any { matches(it, header) }) {
                return Pair(type.mimeTypes.firstOrNull()?.takeIf { it.isNotEmpty() }, type.mainType)
            }
        }
        return Pair(null, null)
    }

    /** A row matches when each element matches where the one before it ended; an empty row never does. */
    private fun matches(row: Array<SignatureElement>, header: ByteArray): Boolean {
        var offset = 0
        for (element in row) {
            if (!element.matches(header, offset)) return false
            offset += element.length()
        }
        return offset > 0
    }

    private fun readHeader(context: Context, uri: Uri?, path: String?): ByteArray? = try {
        val stream: InputStream? = if (path != null && File(path).isFile) File(path).inputStream()
            else uri?.let { context.contentResolver.openInputStream(it) }
        stream?.use { input ->
            val buffer = ByteArray(HEADER_SIZE)
            var read = 0
            while (read < HEADER_SIZE) {
                val n = input.read(buffer, read, HEADER_SIZE - read)
                if (n < 0) break
                read += n
            }
            buffer.copyOf(read)
        }
    } catch (e: Exception) {
        null
    }
}
