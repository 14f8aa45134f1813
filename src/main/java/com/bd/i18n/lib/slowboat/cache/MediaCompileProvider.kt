package com.bd.i18n.lib.slowboat.cache

import kotlinx.coroutines.Deferred
import java.io.File

/**
 * Compiles an edited media (by its editor state id) into a file to upload, and answers whether a
 * media is edited, must be compiled or is compiled already.
 */
interface MediaCompileProvider {
    suspend fun checkMediaEdited(mediaId: Long?): Boolean

    suspend fun shouldCompileMedia(mediaId: Long?): Boolean

    suspend fun isMediaCompiled(mediaId: Long?): Boolean

    fun compileVideo(
        taskId: String?,
        stateId: Long?,
        outFilePath: String,
        traceId: String?,
        updateProgress: ((progress: Float) -> Unit)?,
        onFrame: ((data: ByteArray, width: Int, height: Int, extraFlag: Boolean) -> Unit)?
    ): Deferred<File?>
}
