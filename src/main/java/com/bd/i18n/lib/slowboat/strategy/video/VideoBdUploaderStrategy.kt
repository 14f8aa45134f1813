/*
 * Builds a BDVideoUploader for one upload task and turns the uploader's asynchronous notifications
 * into UploadStrategy events. upload awaits the upload config for the key, applies it to the
 * uploader, sets the file path and the optional poster time, and attaches a BdUploaderListener
 * before returning the uploader. The listener and the uploader's stage callback share one mutable
 * stage cell, so error events report the last stage seen. Each notification is handled on the main
 * dispatcher. The error, completion and ready branches invoke resultCallback and then close the
 * uploader.
 */
package com.bd.i18n.lib.slowboat.strategy.video

import com.bd.i18n.lib.slowboat.VideoResource
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.UploadConfig
import com.bd.i18n.lib.slowboat.db.entity.TaskExtra
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.json.iterator
import com.bytedance.i18n.sdk.core.utils.network.NetworkUtilOp
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@ServiceBinding(
    clazz = UploadStrategy::class
)
class VideoBdUploaderStrategy : UploadStrategy {
    override val name = "video_bduploader"

    override val isEnabled = true

    override val priority = 1

    override val settings = VideoCompressStrategy()

    override suspend fun upload(
        uploaderBean: TaskExtra,
        key: String,
        resultCallback: (UploadStrategy.UploadEvent, Map<String, Any?>) -> Unit
    ): BDVideoUploader {
        val uploader = BDVideoUploader()
        // The config is awaited before any setter runs, so the uploader is fully configured before
        // its path, poster and listener are set.
        uploader.applyUploaderConfig(AppServices.get().configProvider().getUploadConfigAsync(key).await())
        uploader.setPathName(uploaderBean.filePath)
        // coverTime is divided by 1000 before it is passed as the poster value, so 2500 becomes
        // 2.5f; the call is skipped when coverTime is null.
        uploaderBean.coverTime?.let { uploader.setPoster(it.toFloat() / 1000) }
        uploader.setEnableLogCallBack(true)
        // The IntRef is a mutable cell: onUploadVideoStage writes it and the error branches read
        // it. 1001 is what gets reported if an error arrives before any stage callback.
        val stageRef = Ref.IntRef()
        stageRef.element = 1001
        uploader.setListener(
            BdUploaderListener(
                stageRef = stageRef,
                uploader = uploader,
                strategy = this,
                key = key,
                uploaderBean = uploaderBean,
                resultCallback = resultCallback
            )
        )
        return uploader
    }

    /**
     * Tied to one uploader and one task; it keeps the strategy so it can reuse getUploadParams and
     * toUploadInfo.
     */
    private class BdUploaderListener(
        private val stageRef: Ref.IntRef,
        private val uploader: BDVideoUploader,
        private val strategy: VideoBdUploaderStrategy,
        private val key: String,
        private val uploaderBean: TaskExtra,
        private val resultCallback: (UploadStrategy.UploadEvent, Map<String, Any?>) -> Unit
    ) :
        BDVideoUploaderListener {
        override fun onNotify(p0: Int, p1: Long, info: BDVideoInfo?) {
            // Every notification launches its own coroutine on the main dispatcher, so
            // resultCallback is always invoked on main, whatever thread onNotify ran on.
            GlobalScope.launch(AppServices.get().dispatchers().main()) {
                when (p0) {
                    2 -> {
                        // The stage is read when the coroutine runs; after onUploadVideoStage(3)
                        // it yields "4".
                        val errStage = stageRef.element.toString()
                        // p1 is passed along with the uploader's error code, and 777704 is used
                        // when info or its code is missing.
                        resultCallback.invoke(
                            UploadStrategy.UploadEvent.ErrorEvent(
                                p1,
                                info?.mErrorCode ?: 777704,
                                stage = errStage,
                                msg = info?.mErrorMsg
                            ), strategy.getUploadParams()
                        )
                        uploader.close()
                    }
                    0 -> {
                        val uploadInfo = info?.let { strategy.toUploadInfo(it) }

                        val uploadedVideoKey = uploadInfo?.tosKey
                        // A completion with no info or no tos key is reported as an error. The
                        // uploader is closed and the coroutine returns, so the success path never
                        // runs.
                        if (uploadInfo == null || uploadedVideoKey == null) {
                            resultCallback.invoke(
                                UploadStrategy.UploadEvent.ErrorEvent(
                                    -10240015,
                                    -10240015,
                                    stageRef.element.toString(),
                                    "upload complete with null BDVideoInfo/TosKey"
                                ), strategy.getUploadParams()
                            )
                            uploader.close()
                            return@launch
                        }

                        // Serialization runs on the IO dispatcher, then the coroutine resumes on
                        // main for the callback.
                        val videoInfo = withContext(AppServices.get().dispatchers().io()) {
                            AppServices.get().resourceSerializer().serialize(uploadInfo)
                        }

                        val eventResult = UploadStrategy.UploadEvent.SuccessEvent(
                            uploaderBean.filePath,
                            videoInfo,
                            uploadedVideoKey
                        )

                        // The map starts from the strategy's upload params, if there are any;
                        // later puts replace earlier entries under the same key.
                        val extraInfoMap = mutableMapOf<String, Any?>()
                        strategy.getUploadParams()?.let { extraInfoMap.putAll(it) }
                        // The flag is added only when the cover URI is null or empty; otherwise
                        // the key is left out entirely.
                        if (uploadInfo.coverUri.isNullOrEmpty()) {
                            extraInfoMap["missing_video_cover"] = 1
                        }

                        extraInfoMap["tos_key"] = uploadedVideoKey
                        uploadInfo.videoId?.let {
                            extraInfoMap["vid"] = it
                        }

                        // Each top-level field of the media-info JSON is copied under its
                        // lowercased name and can overwrite entries already set. A parse failure
                        // is reported rather than thrown, and the success event still fires.
                        uploadInfo.videoMediaInfo?.let {
                            try {
                                JSONObject(it).iterator({ key: String, value: Any ->
                                    extraInfoMap[key.toLowerCase()] = value
                                })
                            } catch (e: Throwable) {
                                AppServices.get().exceptionReporter().report(e)
                            }
                        }

                        resultCallback.invoke(eventResult, extraInfoMap)
                        uploader.close()
                    }
                    3 -> {
                        resultCallback.invoke(UploadStrategy.UploadEvent.ReadyEvent, strategy.getUploadParams())
                        uploader.close()
                    }
                    // p1 is narrowed to Int for the progress event; the uploader stays open.
                    1 -> {
                        resultCallback.invoke(
                            UploadStrategy.UploadEvent.ProgressEvent(
                                p1.toInt()
                            ), strategy.getUploadParams()
                        )
                    }
                }
            }
        }

        override fun getStringFromExtern(
            p0: Int
        ): String? {
            // Returns null for every requested index.
            return null
        }

        override fun videoUploadCheckNetState(
            p0: Int,
            p1: Int
        ): Int {
            // Both arguments are ignored; the result is the current network state of the app
            // context.
            return NetworkUtilOp.getNetworkState(AppServices.get().appInfo().context())
        }

        override fun onLog(
            p0: Int,
            p1: Int,
            p2: String?
        ) {
        }

        /**
         * This is the only writer of stageRef. It stores stage plus one, so stage 0 is stored as
         * 1.
         */
        override fun onUploadVideoStage(
            stage: Int,
            stageTime: Long
        ) {
            stageRef.element = stage + 1 //原先的stage从0开始
        }
    }

    /**
     * Copies the config onto the uploader one setter at a time. The auth type is fixed at 0, and
     * the primary and secondary network types go to selectors 403 and 404.
     */
    private fun BDVideoUploader.applyUploaderConfig(config: UploadConfig) {
        setUploadDomain(config.uploadDomain)
        setSliceSize(config.sliceSize)
        setSocketNum(config.socketNum)
        setSliceReTryCount(config.sliceRetryCount)
        setFileRetryCount(config.fileRetryCount)
        setRWTimeout(config.rwTimeout)
        setMaxFailTime(config.maxFailTime)
        setNetworkType(403, config.primaryNetworkType)
        setNetworkType(404, config.secondaryNetworkType)
        setEnableHttps(config.enableHttps)
        setServerParameter(config.serverParameter)
        setAuthType(0)
        setTopAccessKey(config.accessKey)
        setTopSecretKey(config.secretKey)
        setTopSessionToken(config.sessionToken)
        setSpaceName(config.spaceName)
    }

    /**
     * Copies the SDK info fields one-to-one into a VideoResource and always marks it as a video.
     */
    private fun toUploadInfo(info: BDVideoInfo): VideoResource {
        return VideoResource(
                videoId = info.mVideoId,
                coverUri = info.mCoverUri,
                tosKey = info.mTosKey,
                log = info.mLog,
                videoMediaInfo = info.mVideoMediaInfo,
                isVideo = true
        )
    }
}
