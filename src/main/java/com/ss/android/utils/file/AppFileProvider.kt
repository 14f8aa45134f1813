package com.ss.android.utils.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The app's file provider: hands other apps content uris of the files that it shares (captures,
 * downloads, watermarked copies), under the paths of res/xml/app_file_paths.xml.
 */
class AppFileProvider : FileProvider() {
    companion object {
        private fun authority(context: Context) = context.packageName + ".fileprovider"

        @JvmStatic
        fun getUriForFile(context: Context, file: File): Uri = getUriForFile(context, authority(context), file)

        @JvmStatic
        fun uriForFile(context: Context, file: File): Uri = getUriForFile(context, file)

        @JvmStatic
        fun getFileUri(context: Context, file: File): Uri = getUriForFile(context, file)

        @JvmStatic
        fun getContentUri(context: Context, file: File): Uri = getUriForFile(context, file)

        /** The content uri of file, or null when there is none or it lies outside the shared paths. */
        @JvmStatic
        fun resolve(context: Context, file: File?): Uri? =
            file?.takeIf { it.exists() }?.let { runCatching { getUriForFile(context, it) }.getOrNull() }
    }
}
