package com.ss.android.article.ugc.workspace

import android.content.Context
import java.io.File

/** The folders that posting keeps its files in, under the app's files. */
object UgcNormalWorkspacePath {
    @JvmStatic
    fun obtainDir(context: Context?, name: String): File {
        val root = context?.filesDir ?: File(System.getProperty("java.io.tmpdir"))
        return File(File(root, "ugc"), name).apply { mkdirs() }
    }
}
