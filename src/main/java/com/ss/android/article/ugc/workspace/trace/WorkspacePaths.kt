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

    /** Where a post's text layers are saved as pictures. */
    @JvmStatic
    fun textBitmapDir(traceId: String): File = File(getTraceDir(traceId), "text_bitmap")

    /** Where a post's edited covers are saved. */
    @JvmStatic
    fun coverDir(traceId: String): File = File(getTraceDir(traceId), "cover")
}
