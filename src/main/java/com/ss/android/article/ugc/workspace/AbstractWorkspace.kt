package com.ss.android.article.ugc.workspace

import android.content.Context
import com.ss.android.article.ugc.util.ensureSubDir
import java.io.File

/**
 * A workspace whose folders are named after it, under the app's files and cache folders.
 */
abstract class AbstractWorkspace(override val name: String) : Workspace {
    override fun getDataDir(context: Context): File = context.filesDir.ensureSubDir(ROOT).ensureSubDir(name)

    override fun getCacheDir(context: Context): File = context.cacheDir.ensureSubDir(ROOT).ensureSubDir(name)

    private companion object {
        const val ROOT = "ugc_workspace"
    }
}
