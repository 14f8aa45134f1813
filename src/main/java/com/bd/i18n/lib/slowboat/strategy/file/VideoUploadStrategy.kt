/*
 * Builds a TTVideoUploader for a file task. upload waits for the task record for the object key
 * and configures the uploader with the shared video configure helper. It then sets object type
 * "object", the file path and log callbacks, attaches a VideoUploadListener and returns the
 * uploader. The listener maps uploader notifications to UploadStrategy events on the callback
 * context and sends stage and log callbacks to the logger. It also tracks the highest stage
 * reported, so StageEvents only move forward. The strategy uses the name "file_default" and type
 * 4, and its enabled flag starts out false.
 */
package com.bd.i18n.lib.slowboat.strategy.file

import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bd.i18n.lib.slowboat.SlowBoatDebug
import com.bd.i18n.lib.slowboat.UploadConfig
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.db.task.TaskExtra
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.bd.i18n.lib.slowboat.strategy.utils.VideoInfoUtils
import com.bd.i18n.lib.slowboat.strategy.video.configure
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.network.toNetworkState
import com.ss.ttuploader.TTVideoInfo
import com.ss.ttuploader.TTVideoUploader
import com.ss.ttuploader.TTVideoUploaderListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(service = UploadStrategy::class)
internal class VideoUploadStrategy : UploadStrategy {

    /**
     * Same type value as FileBdUploadStrategy.
     */
    private val priority = 4
    /**
     * Starts as false, so isEnabled reports false unless this field is changed.
     */
    private var enabled = false

    override fun getStrategyType(): Int {
        return priority
    }

    override fun getName(): String {
        return "file_default"
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun getSettings(): UploadConfig? {
        return null
    }

    override suspend fun upload(
        taskExtra: TaskExtra,
        objectKey: String,
        listener: (UploadStrategy.UploadEvent, Map<String, Any>) -> Unit
    ): Any {
        val uploader = TTVideoUploader(3)
        val config = AppServices.Services.get().getConfigRepository().getTaskRecordAsync(objectKey).await()
        // Applies the loaded task record to the uploader before the file-specific settings below.
        configure(config, uploader)
        uploader.setVideoObjectType("object")
        uploader.setPathName(taskExtra.getFilePath())
        // Turns on log callbacks, which onLog below writes to the app logger.
        uploader.setEnableLogCallBack(true)

        // The listener keeps the uploader so it can close it after the ready notification.
        uploader.setListener(VideoUploadListener(uploader, this, objectKey, taskExtra, listener))

        return uploader
    }

    class VideoUploadListener(
        private val uploader: TTVideoUploader,
        private val strategy: VideoUploadStrategy,
        private val objectKey: String,
        private val taskExtra: TaskExtra,
        private val listener: (UploadStrategy.UploadEvent, Map<String, Any>) -> Unit
    ) : TTVideoUploaderListener {

        /**
         * Highest stage reported so far; it starts at 1001, so only a stage above 1001 produces a
         * StageEvent, and its text is attached to error events.
         */
        var lastStage = 1001
            private set

        override fun videoUploadCheckNetState(netType: Int, uploadType: Int): Int {
            return toNetworkState(AppServices.Services.get().getNetworkMonitor().getNetworkState())
        }

        override fun onUploadVideoStage(stage: Int, timestamp: Long) {
            // Stages are shifted up by one before reporting; for example, uploader stage 1001
            // becomes 1002, which is above the initial 1001, so a StageEvent is sent.
            reportStage(stage + 1)
            AppServices.Services.get().getLogger()
                .log("videoUploader", "stage:" + stage + "    timestamp: " + timestamp)
        }

        override fun onLog(what: Int, code: Int, info: String?) {
            AppServices.Services.get().getLogger()
                .log("videoUploader", "what:" + what + ";code:" + code + ";info:" + info)

        }

        override fun onNotify(what: Int, parameter: Long, info: TTVideoInfo?) {
            SlowBoatDebug.logDebug("onNotify") {
                "onLog $what $parameter $info"
            }
            // Each notification is handled in its own coroutine on the callback context, so this
            // method does not wait for the listener.
            GlobalScope.launch(AppServices.Services.get().getCoroutineContexts().getCallbackContext()) {
                when (what) {
                    // Code 3 sends ReadyEvent and then closes the uploader; the debug line logs
                    // this as a cancel.
                    3 -> {
                        listener.invoke(UploadStrategy.UploadEvent.ReadyEvent, strategy.toParams())
                        SlowBoatDebug.logDebug("onNotify") {
                            "uploader cancel success ${taskExtra.getTaskId()}"
                        }
                        uploader.close()
                    }
                    1 -> {
                        listener.invoke(
                            UploadStrategy.UploadEvent.ProgressEvent(parameter.toInt()),
                            strategy.toParams()
                        )
                    }
                    2 -> {
                        // Falls back to a fixed error code when info is null; the last stage
                        // reached goes with the error.
                        val errCode = info?.mErrcode?.toInt() ?: 777704
                        listener.invoke(
                            UploadStrategy.UploadEvent.ErrorEvent(
                                parameter,
                                errCode,
                                lastStage.toString()
                            ),
                            strategy.toParams()
                        )
                    }
                    0 -> {
                        // Success needs info whose extracted meta is parsed by MediaIdCache to a
                        // non-null value; that value is sent with the TOS key, and return@launch
                        // skips the error below.
                        info?.apply {
                            MediaIdCache.parseMetaEntry(VideoInfoUtils.extractMeta(this))
                                ?.let {
                                    listener.invoke(
                                        UploadStrategy.UploadEvent.SuccessEvent(
                                            taskExtra.getFilePath(),
                                            it, mTosKey
                                        ), strategy.toParams()
                                    )
                                    return@launch
                                }
                        }
                        // Reached when info is null or its meta does not parse; this sends a fixed
                        // error code together with the last stage.
                        listener.invoke(
                            UploadStrategy.UploadEvent.ErrorEvent(
                                -10240015L,
                                -10240015,
                                lastStage.toString()
                            ), strategy.toParams()
                        )
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        }

        /**
         * getExternValue always returns null, so this returns null for every key.
         */
        override fun getStringFromExtern(key: Int): String? {
            return getExternValue(key) as String?
        }

        fun getExternValue(key: Int): Void? {
            return null
        }

        /**
         * Sends a StageEvent only when the stage rises; an equal or lower stage, such as 1003
         * arriving again after 1003, is dropped and lastStage stays the same.
         */
        fun reportStage(
            currentStage: Int
        ) {
            if (currentStage > lastStage) {
                listener.invoke(
                    UploadStrategy.UploadEvent.StageEvent(currentStage),
                    strategy.toParams()
                )
                lastStage = currentStage
            }
        }
    }
}
