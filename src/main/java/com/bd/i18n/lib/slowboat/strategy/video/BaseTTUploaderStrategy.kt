/*
 * Each call builds a fresh TTVideoUploader whose numeric notices come back to the caller as
 * UploadStrategy events. Subclasses supply only priority, which also serves as strategyType, and
 * may override resolvePathName to point the uploader at another file. upload suspends until the
 * settings for the tag arrive, then wires in those settings, the path and a listener, and returns
 * the uploader without starting it. The listener does not call the callback directly: each event
 * is handed off in its own coroutine.
 */
package com.bd.i18n.lib.slowboat.strategy.video

import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.db.entity.TaskExtra
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.ss.ttuploader.TTVideoInfo
import com.ss.ttuploader.TTVideoUploader
import com.ss.ttuploader.TTVideoUploaderListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * An enabled strategy of the type that its priority names, which uploads the task's file with a
 * TTVideoUploader: the uploader gets the uploader config's settings for the media, the path that
 * resolvePathName names and a listener that turns its notices into UploadEvents on the callback
 * context. The caller starts the uploader it gets.
 */
abstract class BaseTTUploaderStrategy : UploadStrategy {
    abstract val priority: Int

    override val strategyType: Int
        get() = priority

    override val isEnabled: Boolean
        get() = true

    open fun resolvePathName(uploaderBean: TaskExtra): String = uploaderBean.filePath

    override suspend fun upload(
        bean: TaskExtra,
        tag: String,
        callback: (UploadStrategy.UploadEvent, Map<String, Any>) -> Unit
    ): Any {
        val uploader = TTVideoUploader()
        // An image mime type asks for settings kind 0; every other mime type asks for kind 1,
        // including one that is null or neither image nor video.
        AppServices.get().settingsProvider().getSettingsAsync(tag, if (TaskExtra.isImage(bean.mimeType)) 0 else 1)
            .await().attachTo(uploader)
        uploader.setPathName(resolvePathName(bean))
        uploader.setListener(object : TTVideoUploaderListener {
            override fun onNotify(what: Int, parameter: Long, info: TTVideoInfo?) {
                val event = when (what) {
                    1 -> UploadStrategy.UploadEvent.ProgressEvent(parameter.toInt())
                    // A success notice with no storage key is reported as an error, so a
                    // SuccessEvent always carries a key; missing meta info becomes an empty
                    // string.
                    0 -> info?.mTosKey?.let {
                        UploadStrategy.UploadEvent.SuccessEvent(bean.filePath, info.mMetaInfo.orEmpty(), it)
                    } ?: UploadStrategy.UploadEvent.ErrorEvent(System.currentTimeMillis(), -10240015, "no tos key")
                    // A fixed fallback code is used when info or its error code is null.
                    2 -> UploadStrategy.UploadEvent.ErrorEvent(
                        System.currentTimeMillis(), info?.mErrorCode?.toInt() ?: 777704, info?.mErrorMsg
                    )
                    3 -> UploadStrategy.UploadEvent.ReadyEvent
                    else -> return
                }
                // The listener returns without waiting; the callback runs later on the callback
                // dispatcher.
                GlobalScope.launch(AppServices.get().dispatchers().callbacks()) { callback(event, toParams()) }
            }

            override fun onLog(what: Int, code: Int, info: String?) = Unit

            // The stage timestamp is dropped; only the stage number reaches the callback.
            override fun onUploadVideoStage(stage: Int, timestamp: Long) {
                GlobalScope.launch(AppServices.get().dispatchers().callbacks()) {
                    callback(UploadStrategy.UploadEvent.StageEvent(stage), toParams())
                }
            }

            // Answers 1 for every error code and extra.
            override fun videoUploadCheckNetState(errorCode: Int, extra: Int): Int = 1

            override fun getStringFromExtern(key: Int): String? = null
        })
        return uploader
    }
}
