/*
 * Uploads an audio file with TTVideoUploader and turns the uploader's callbacks into UploadEvents.
 * upload creates the uploader, applies the settings fetched for the tag, sets the file path and
 * attaches an UploadListener, then returns the uploader to the caller. The listener forwards stage
 * changes as StageEvents only when they rise. Each onNotify switches to the callbacks dispatcher
 * to report success, progress, error or cancellation. The last stage reached is reused as the
 * message text of error events.
 */
package com.bd.i18n.lib.slowboat.strategy.audio

import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bd.i18n.lib.slowboat.SlowBoatDebug
import com.bd.i18n.lib.slowboat.UploadConfig
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.db.entity.TaskExtra
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy.UploadEvent
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy.UploadEvent.ErrorEvent
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy.UploadEvent.ProgressEvent
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy.UploadEvent.ReadyEvent
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy.UploadEvent.StageEvent
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy.UploadEvent.SuccessEvent
import com.bd.i18n.lib.slowboat.strategy.utils.buildMetaEntry
import com.bd.i18n.lib.slowboat.strategy.video.attachTo
import com.bd.i18n.lib.slowboat.utils.putJson
import com.bytedance.i18n.di.ServiceBinding
import com.ss.ttuploader.TTVideoInfo
import com.ss.ttuploader.TTVideoUploader
import com.ss.ttuploader.TTVideoUploaderListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@ServiceBinding(UploadStrategy::class)
class AudioUploadStrategy : UploadStrategy {

    /**
     * Matches findStrategy(3), which resolveStrategy requests for audio-type tasks.
     */
    override val strategyType = 3

    /**
     * Starts false, so this strategy qualifies only while the configured useEnabledStrategies flag
     * is false, unless something sets it to true.
     */
    override var isEnabled: Boolean = false

    override val name = "audio_default"

    override val settings: UploadConfig?
        get() = null

    fun getMediaPath(uploaderBean: TaskExtra): String {
        return uploaderBean.filePath
    }

    override suspend fun upload(
        bean: TaskExtra,
        tag: String,
        callback: (UploadEvent, Map<String, Any>) -> Unit
    ): TTVideoUploader {

        val uploader: TTVideoUploader = TTVideoUploader()
        // Suspends until the settings requested for this tag are ready, then copies them onto the
        // uploader through attachTo.
        val settings = AppServices.get().settingsProvider().getSettingsAsync(tag, 2).await()
        settings.attachTo(uploader)

        uploader.setPathName(bean.filePath)
        uploader.setEnableLogCallBack(true)

        // The listener keeps the uploader so it can close it after a cancel notification.
        uploader.setListener(UploadListener(uploader, this, tag, bean, callback))

        return uploader
    }

    class UploadListener(
        val uploader: TTVideoUploader,
        val strategy: AudioUploadStrategy,
        val tag: String,
        val bean: TaskExtra,
        val callback: (UploadEvent, Map<String, Any>) -> Unit
    ) : TTVideoUploaderListener {

        /**
         * Highest stage value reported so far; starting at 1001 means an incoming stage must be at
         * least 1001 to produce a StageEvent.
         */
        var progress = 1001
            private set

        override fun videoUploadCheckNetState(errorCode: Int, extra: Int): Int {
            return if (AppServices.get().network().isUnavailable()) 1 else 0
        }

        override fun onUploadVideoStage(stage: Int, timestamp: Long) {
            reportProgress(stage+1)
            AppServices.get().logger().log("AudioUploader", "stage:$stage    timestamp: $timestamp")
        }

        override fun onLog(what: Int, code: Int, info: String?) {
            AppServices.get().logger().log("AudioUploader", "what:$what;code:$code;info:$info")
        }

        override fun getStringFromExtern(key: Int): Nothing? {
            return null
        }

        override fun onNotify(what: Int, parameter: Long, info: TTVideoInfo?) {
            SlowBoatDebug.logDebug("onNotify"){
                "onLog $what $parameter $info"
            }
            // Events are delivered in GlobalScope on the callbacks dispatcher, so they are not
            // tied to this listener and can arrive after onNotify returns.
            GlobalScope.launch(AppServices.get().dispatchers().callbacks()) {
                when (what) {
                    // Completion succeeds only if info is present and its meta entry parses;
                    // otherwise control falls through to the error event below.
                    0 -> {
                        if (info != null) {
                            MediaIdCache.parseMetaEntry(info.buildMetaEntry())
                                ?.let {
                                    val event = SuccessEvent(
                                        strategy.getMediaPath(bean),
                                        it,
                                        info.mTosKey
                                    )
                                    // Extra params: a missing_video_cover flag when there is no
                                    // cover URI, the fields of the media info JSON, then the
                                    // strategy name added last.
                                    val params = mutableMapOf<String, Any>().apply {
                                        if (info.mCoverUri.isNullOrBlank()) {
                                            this["missing_video_cover"] = 1
                                        }
                                        info.mVideoMediaInfo?.let {
                                            if (it.isNotEmpty()) {
                                                // Malformed media info is logged and skipped, so the
                                                // success event is still sent.
                                                try {
                                                    putJson(JSONObject(it))
                                                } catch (e: Throwable) {
                                                    AppServices.get().logger().logError(e)
                                                }
                                            }
                                        }
                                        putAll(strategy.toParams())
                                    }
                                    callback(event, params)
                                    // Leaves the coroutine so the fallback error below is not sent
                                    // as well.
                                    return@launch
                                }
                        }
                        // Reached when info is null or its meta entry fails to parse; the same
                        // code fills both timestamp and error code, and the message carries the
                        // last stage.
                        val err = ErrorEvent(-10240015, -10240015, progress.toString())
                        callback(err, strategy.toParams())
                    }
                    1 -> {
                        callback(ProgressEvent(parameter.toInt()), strategy.toParams())
                    }
                    // On failure, parameter becomes the event timestamp, and 777704 is used when
                    // info gives no error code.
                    2 -> {
                        val err = ErrorEvent(
                            parameter,
                            info?.mErrcode?.toInt() ?: 777704,
                            progress.toString()
                        )
                        callback(err, strategy.toParams())
                    }
                    // Acknowledges a cancel: sends ReadyEvent first, then closes the uploader.
                    3 -> {
                        callback(ReadyEvent, strategy.toParams())
                        SlowBoatDebug.logDebug("onNotify"){"uploader cancel success ${bean.getTaskId()}"}
                        uploader.close();
                    }
                }
            }
        }

        /**
         * Sends only rising values: with progress at 1001, stage 1001 arrives as 1002 and is sent,
         * after which stage 1000 arrives as 1001 and is ignored because it is not above 1002.
         */
        fun reportProgress(p: Int) {
            if (p > progress) {
                callback(StageEvent(p), strategy.toParams())
                progress = p
            }
        }

    }
}
