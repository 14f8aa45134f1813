/*
 * Pairs a relative path with a context-dependent parent directory and joins them into an absolute
 * path on demand.
 */
package com.ss.android.article.ugc.workspace

import android.content.Context
import java.io.File

data class WorkspacePath(
    val relativePath: String,
    val parentPathGetter: (Context) -> String
) {

    fun resolve(context: Context): String {
        return File(parentPathGetter(context), relativePath).absolutePath
    }

    companion object {
        fun create(relativePath: String): WorkspacePath {
            // The parent defaults to the app's internal files directory.
            return WorkspacePath(relativePath) { it.filesDir.path }
        }
    }

}
