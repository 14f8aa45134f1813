/*
 * Declares the contract for checking whether an edited video needs compiling, checking that its
 * media files exist, and compiling it asynchronously. The nested default implementation answers
 * true to both checks and returns the origin path without compiling.
 */
package com.bytedance.i18n.liteedit.vemakerlite

import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.io.File

interface VEMakerLiteService {

    suspend fun needsRecompile(id: Long?): Boolean

    suspend fun checkMediaFilesExist(id: Long): Boolean

    fun compileVideo(
        originFilePath: String?,
        params: VEMakerLiteServiceCompileParams,
        eventParamHelper: EventParamHelper?,
        progressUpdate: ((Float) -> Unit)?
    ): Deferred<File?>

    class DefaultVEMakerLiteService: VEMakerLiteService {
        override suspend fun checkMediaFilesExist(id: Long): Boolean {
            return true
        }

        override suspend fun needsRecompile(id: Long?): Boolean {
            return true
        }

        override fun compileVideo(originFilePath: String?, params: VEMakerLiteServiceCompileParams, eventParamHelper: EventParamHelper?, progressUpdate: ((Float) -> Unit)?): Deferred<File?> {
            // The result is already complete when returned: a null origin path gives null, any
            // other path gives a File for it, and progressUpdate is never called.
            return CompletableDeferred(if (originFilePath != null) File(originFilePath) else null)
        }
    }
}
