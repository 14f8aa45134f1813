package com.ss.android.article.ugc.service

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.article.ugc.bean.VEMakerServiceCompileParams
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.io.File

/**
 * The full video editor's maker: renders an editor state into the video file to upload.
 */
interface VEMakerService {
    fun isReady(): Boolean

    suspend fun shouldCompile(params: VEMakerServiceCompileParams): Boolean

    suspend fun isCompiled(id: Long?): Boolean

    fun compileVideo(
        originFilePath: String?,
        params: VEMakerServiceCompileParams,
        eventParamHelper: EventParamHelper?,
        progressUpdate: ((Float) -> Unit)?,
        onFrame: ((data: ByteArray, width: Int, height: Int, extraFlag: Boolean) -> Unit)?
    ): Deferred<File?>

    /**
     * Stand-in for the video editor engine (the ugc_vemaker module), which this build doesn't
     * have: it is never ready, renders nothing, and a compile hands on the origin file as it is.
     */
    @ServiceBinding(VEMakerService::class)
    class DefaultVEMakerService : VEMakerService {
        override fun isReady(): Boolean = false

        override suspend fun shouldCompile(params: VEMakerServiceCompileParams): Boolean = false

        override suspend fun isCompiled(id: Long?): Boolean = true

        override fun compileVideo(
            originFilePath: String?,
            params: VEMakerServiceCompileParams,
            eventParamHelper: EventParamHelper?,
            progressUpdate: ((Float) -> Unit)?,
            onFrame: ((data: ByteArray, width: Int, height: Int, extraFlag: Boolean) -> Unit)?
        ): Deferred<File?> = CompletableDeferred(originFilePath?.let { File(it) })
    }
}
