/*
 * Builds a BDObjectUploader for a task's file. upload waits for the per-object settings, applies
 * them to a new uploader, attaches a FileUploadListener, sets the one file path and returns the
 * uploader. The listener turns uploader notifications into UploadStrategy events on the callback
 * coroutine context. On success it first serializes the result on the work context, and it closes
 * the uploader when it gets code 0. The strategy reports type 4 and the name "file_bduploader",
 * and it is always enabled.
 */
package com.bd.i18n.lib.slowboat.strategy.file

import com.bd.i18n.lib.slowboat.UploadConfig
import com.bd.i18n.lib.slowboat.UploadObjectInfo
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.db.task.TaskExtra
import com.bd.i18n.lib.slowboat.settings.UploadSettings
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.network.toNetworkState
import com.ss.bduploader.BDObjectInfo
import com.ss.bduploader.BDObjectUploader
import com.ss.bduploader.e
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(service = UploadStrategy::class)
class FileBdUploadStrategy : UploadStrategy {

    /**
     * Returned as the strategy type; VideoUploadStrategy in this package returns the same value,
     * 4.
     */
    private val priority = 4
    private val strategyName = "file_bduploader"
    private val enabled = true

    override fun getStrategyType(): Int {
        return priority
    }

    override fun getName(): String {
        return strategyName
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Returns null, so this strategy supplies no UploadConfig of its own; its settings are fetched
     * per object key inside upload.
     */
    override fun getSettings(): UploadConfig? {
        return null
    }

    override suspend fun upload(
        taskExtra: TaskExtra,
        objectKey: String,
        listener: (UploadStrategy.UploadEvent, Map<String, Any>) -> Unit
    ): BDObjectUploader {
        // Suspends until the settings for this object key are ready, so the uploader is only
        // created once they are known.
        val config = AppServices.Services.get().getConfigRepository().getUploadSettingsAsync(objectKey).await()
        val uploader = BDObjectUploader()
        uploader.configureUploader(config)
        // The listener keeps the uploader so it can close it itself when code 0 arrives.
        val fileUploadListener = FileUploadListener(this, listener, taskExtra, uploader)
        uploader.setListener(fileUploadListener)
        // Passes a one-element array holding only the task's file path.
        uploader.setFilePath(1, arrayOf(taskExtra.getFilePath()))
        // upload makes no start call on the uploader; it hands the configured uploader back to the
        // caller.
        return uploader
    }

    /**
     * Copies the settings onto the uploader one by one; the auth type is fixed at 0 rather than
     * read from config, and 403 and 404 are passed as keys to setNetworkType, each with its
     * matching config value.
     */
    private fun BDObjectUploader.configureUploader(config: UploadSettings) {
        setUploadDomain(config.getUploadDomain())
        setFileRetryCount(config.getFileRetryCount())
        setMaxFailTime(config.getMaxFailTime())
        setNetworkType(403, config.getNetworkType403())
        setNetworkType(404, config.getNetworkType404())
        setEnableHttps(config.getEnableHttps())
        setServerParameter(config.getServerParameter())
        setAuthType(0)
        setTopAccessKey(config.getTopAccessKey())
        setTopSecretKey(config.getTopSecretKey())
        setTopSessionToken(config.getTopSessionToken())
        setSpaceName(config.getSpaceName())
    }

}

/**
 * Adapts the uploader's callbacks to the strategy's event lambda, and every event it sends carries
 * strategy.toParams().
 */
private class FileUploadListener(
    private val strategy: FileBdUploadStrategy,
    private val listener: (UploadStrategy.UploadEvent, Map<String, Any>) -> Unit,
    private val taskExtra: TaskExtra,
    private val uploader: BDObjectUploader
) : e {

    override fun a(
        netType: Int,
        uploadType: Int
    ): Int {
        // Ignores both arguments and answers with the app's current network state.
        return toNetworkState(AppServices.Services.get().getNetworkMonitor().getNetworkState())
    }

    override fun a(what: Int, parameter: Long, info: BDObjectInfo?) {
        // Each notification is handled in a new coroutine on the callback context, so this method
        // returns without waiting for the listener.
        GlobalScope.launch(AppServices.Services.get().getCoroutineContexts().getCallbackContext()) {
            when (what) {
                // Code 1 forwards the parameter as progress, narrowed from Long to Int.
                1 -> {
                    listener.invoke(
                        UploadStrategy.UploadEvent.ProgressEvent(parameter.toInt()),
                        strategy.toParams()
                    )
                }
                6 -> {
                    // Success needs both a BDObjectInfo and a non-null TOS key; if either is
                    // missing, the completion is reported as an error event with a fixed code.
                    val uploadObjectInfo = info?.let { buildResult(it) }
                    val key = uploadObjectInfo?.getImageTosKey()
                    if (uploadObjectInfo == null || key == null) {
                        listener.invoke(
                            UploadStrategy.UploadEvent.ErrorEvent(
                                -10240015L,
                                -10240015,
                                null,
                                message = "upload complete with null BDObjectInfo/TosKey"
                            ), strategy.toParams()
                        )
                    } else {
                        // The result is serialized to JSON on the work context, then delivery
                        // continues back on the callback context.
                        val imageInfoJson = withContext(AppServices.Services.get().getCoroutineContexts().getWorkContext()) {
                            return@withContext AppServices.Services.get().getJsonConverter().toJson(uploadObjectInfo)
                        }
                        listener.invoke(
                            UploadStrategy.UploadEvent.SuccessEvent(
                                taskExtra.getFilePath(),
                                imageInfoJson,
                                key
                            ), strategy.toParams()
                        )
                    }
                }
                // Codes 2 and 7 are both treated as failure: the raw parameter is the first code,
                // and the second is the info's error code, or a fixed fallback when info is null.
                2, 7 -> {
                    val errCode = info?.mErrorCode?.toInt() ?: 777704
                    listener.invoke(
                        UploadStrategy.UploadEvent.ErrorEvent(
                            parameter,
                            errCode,
                            null
                        ), strategy.toParams()
                    )
                }
                // Code 0 only closes the uploader and sends no event.
                0 -> {
                    uploader.close()
                }
                else -> {
                    // ignore
                }
            }
        }
    }

    /**
     * This overload does nothing.
     */
    override fun a(what: Int, code: Int, info: String?) {
    }

    /**
     * Copies the TOS key, the error code widened to Long, the meta info and the encryption meta
     * into the result that gets serialized on success.
     */
    private fun buildResult(info: BDObjectInfo): UploadObjectInfo {
        return UploadObjectInfo(
            info.mImageTosKey,
            info.mErrorCode.toLong(),
            info.mMetaInfo,
            info.mEncryptionMeta
        )
    }

}
