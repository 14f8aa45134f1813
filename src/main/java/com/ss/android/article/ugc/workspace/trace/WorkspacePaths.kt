package com.ss.android.article.ugc.workspace.trace

import java.io.File

/**
 * The folder of each post's files, by the post's trace id; it is made on first use.
 */
object WorkspacePaths {
    @JvmStatic
    fun getTraceDir(traceId: String): File = UgcTraceWorkspace.getTraceDir(traceId)

    @JvmStatic
    fun traceDir(traceId: String): File = getTraceDir(traceId)

    @JvmStatic
    fun createDirOnce(traceId: String): File = getTraceDir(traceId)
}
