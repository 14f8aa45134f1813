/*
 * Decides whether a media item was edited or needs compiling, and compiles video, using either the
 * full VEMakerService or the VEMakerLiteService. Every method except checkMediaEdited uses the
 * same gate: if lite edit is disabled or the full service reports ready, the full service handles
 * the call; otherwise the lite service does, or shouldCompileMedia just returns false.
 * checkMediaEdited reads the editor state store on a thread-pool dispatcher instead. The class
 * keeps no state, and each call looks its services up in ClassRegistry again.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat

import com.bd.i18n.lib.slowboat.cache.MediaCompileProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.liteedit.vemakerlite.VEMakerLiteService
import com.bytedance.i18n.liteedit.vemakerlite.VEMakerLiteServiceCompileParams
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.VEMakerServiceCompileParams
import com.ss.android.article.ugc.service.VEMakerService
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import java.io.File

@ServiceBinding(service = MediaCompileProvider::class)
class MediaCompileService : MediaCompileProvider {

    override suspend fun checkMediaEdited(mediaId: Long?): Boolean {
        // A null id returns false without switching threads, and a missing model in the store also
        // counts as unedited.
        return mediaId != null && withContext(ThreadPools.getDispatcher()) {
            ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(mediaId)?.isEdited() ?: false
        }
    }

    override suspend fun shouldCompileMedia(mediaId: Long?): Boolean {
        // Because of short-circuiting, the full service's isReady is checked only when lite edit
        // is enabled.
        if (!UgcSettings.isLiteEditEnabled() || ClassRegistry.require(VEMakerService::class.java, 4, 2).isReady()) {
            return ClassRegistry.require(VEMakerService::class.java, 4, 2)
                .shouldCompile(
                    VEMakerServiceCompileParams(
                        mediaId,
                        hasWatermark = false,
                        traceId = ""
                    )
                )
        }
        // With lite edit on and the full service not ready, the answer is always false, so no
        // compile is requested.
        return false
    }

    override suspend fun isMediaCompiled(mediaId: Long?): Boolean {
        return if (!UgcSettings.isLiteEditEnabled() || ClassRegistry.require(VEMakerService::class.java, 4, 2).isReady()) {
            ClassRegistry.require(VEMakerService::class.java, 4, 2)
                .isCompiled(mediaId)
        } else {
            // On the lite path, the result is the lite service's needsRecompile answer for the id.
            ClassRegistry.require(VEMakerLiteService::class.java, 434, 2).needsRecompile(mediaId)
        }
    }

    /**
     * Returns the backend's Deferred file, passing a null trace id as an empty string and always
     * turning the watermark off.
     */
    override fun compileVideo(
        taskId: String?,
        stateId: Long?,
        outFilePath: String,
        traceId: String?,
        updateProgress: ((progress: Float) -> Unit)?,
        onFrame: ((data: ByteArray, width: Int, height: Int, extraFlag: Boolean) -> Unit)?
    ): Deferred<File?> {
        return if (!UgcSettings.isLiteEditEnabled() || ClassRegistry.require(VEMakerService::class.java, 4, 2).isReady()) {
            ClassRegistry.require(VEMakerService::class.java, 4, 2)
                .compileVideo(
                    taskId,
                    VEMakerServiceCompileParams(
                        stateId,
                        outFilePath,
                        false,
                        traceId.orEmpty()
                    ),
                    null,
                    updateProgress,
                    onFrame
                )
        } else {
            // The lite backend is given no onFrame callback, so frame data reaches the caller only
            // through the full service.
            ClassRegistry.require(VEMakerLiteService::class.java, 434, 2)
                .compileVideo(
                    taskId,
                    VEMakerLiteServiceCompileParams(stateId,outFilePath, false, traceId.orEmpty()),
                    null,
                    updateProgress
                )
        }
    }
}
