/*
 * Fronts a slow upload scheduler for videos, images and files. It turns file paths into media IDs
 * and turns stored upload records into the values callers ask for. Each upload path derives a
 * media ID through MediaIdCache and hands it, with the path, to the shared scheduler in core,
 * which returns a task ID that core turns into a LiveData of UploadProgressBean updates. The
 * callback methods observe that LiveData on the main thread until the task reports finished, and
 * the suspending upload methods wrap those callbacks into a single result. Blocking work runs on
 * the IO dispatcher from Services, mostly in GlobalScope, so it is not tied to any caller's
 * lifetime.
 */
package com.bd.i18n.lib.slowboat

import com.bd.i18n.lib.slowboat.cache.AppServices.Services
import com.bd.i18n.lib.slowboat.core.SlowBoatScheduler
import com.bd.i18n.lib.slowboat.db.FileExtraDao
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.quicksend.safe.UploadTaskRecorder
import com.bytedance.i18n.sdk.core.utils.livedata.LiveDataUtils
import com.ss.ttuploader.TTUploadUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

object SlowboatUploader : SlowBoatService {
    /**
     * The single scheduler shared by every method below; it is built once, when the object is
     * first used, from the FileExtraDao obtained through ClassRegistry.
     */
    val core = SlowBoatScheduler(ClassRegistry.require(FileExtraDao::class.java, 322, 1))

    override fun isFileUploaded(mediaID: String) = core.isMediaUploaded(mediaID)

    override fun removeFileEntityWithTosKey(tosKey: String) = core.remove(tosKey)

    /**
     * Runs scheduler initialization on the IO dispatcher and returns whatever core.initialize()
     * returns.
     */
    override suspend fun initSdk() = withContext(Services.get().coroutine().IO()) {
        core.initialize()
    }

    override suspend fun cancelUpload(uri: String) {
        withContext(Services.get().coroutine().IO()) {
            core.cancel(uri)
        }
    }

    /**
     * Any Exception from core.commit is logged and swallowed, so the caller cannot tell from this
     * call whether the commit happened.
     */
    override suspend fun commitUpload(originTos: String, targetTos: String) {
        withContext(Services.get().coroutine().IO()) {
            try {
                core.commit(originTos, targetTos)
            } catch (e: Exception) {
                Services.get().logger().logException(e)
            }
        }
    }

    override suspend fun getUploadUrls(filePath: String, stateID: Long?, videoCoverTimeStamp: Long?): Triple<String, String, String> {
        val mediaID = MediaIdCache.generateMediaId(filePath, stateID, videoCoverTimeStamp)
        // The record is read directly from a FileExtraDao taken from ClassRegistry rather than
        // through core; any Exception during lookup becomes null, as if no record existed.
        val fileExtra = withContext(Services.get().coroutine().IO()) {
            try {
                ClassRegistry.require(FileExtraDao::class.java, 322, 1).findByMediaId(mediaID)
            } catch (e : Exception) {
                null
            }
        }

        // Meta is parsed only for records marked uploaded; for a missing or unfinished record it
        // stays null.
        val meta = if (fileExtra?.isUploaded() == true) {
            MediaIdCache.parseMetaEntry(fileExtra.mediaKey())
        } else {
            null
        }

        // The record and meta are returned through toString(), so a null one appears as the text
        // null rather than an empty string.
        return Triple(
            mediaID,
            fileExtra.toString(),
            meta.toString()
        )
    }

    override suspend fun getImageUploadMediaInfoEx(
        filePath: String,
        lastModifyTime: Long?
    ): Pair<Boolean, String> {
        // Looks the record up by path and last modified time. Only a record that is uploaded and
        // has non-blank media info yields its flag and info; an uploaded record with blank info,
        // for example, still gives false to "".
        val fileData = core.queryFileExtra(filePath, lastModifyTime)
        return if (fileData != null && fileData.isUploaded() && fileData.mediaInfo().isNotBlank()) {
            fileData.mediaInfoFlag() to fileData.mediaInfo()
        } else {
            false to ""
        }
    }

    override suspend fun getUploadToken(filePath: String, stateID: Long?, videoCoverTimeStamp: Long?): String {
        // An unknown file, or a record without a token, gives an empty string rather than null.
        return core.queryFileExtra(filePath, stateID, videoCoverTimeStamp)?.uploadToken().orEmpty()
    }

    override suspend fun getUploadSignature(filePath: String, stateID: Long?): String {
        // The ID is built from path and state only, unlike getUploadMetaInfo, which also passes
        // the cover timestamp.
        val md5 = MediaIdCache.generateMediaId(filePath, stateID)
        return core.getTaskInfo(md5)
    }

    override suspend fun getEncryptionKey(filePath: String, stateID: Long?, videoCoverTimeStamp: Long?): String {
        return core.queryFileExtra(filePath, stateID, videoCoverTimeStamp).toString()
    }

    override suspend fun getUploadMetaInfo(filePath: String, stateID: Long?, videoCoverTimeStamp: Long?): String {
        val mediaID = MediaIdCache.generateMediaId(filePath, stateID, videoCoverTimeStamp)
        return core.getTaskInfo(mediaID)
    }

    /**
     * Returns the stored media key only for uploaded records; a missing or unfinished record gives
     * null, which fetchImageInfo and fetchVideoInfo pass through.
     */
    suspend fun getMediaKey(filePath: String, stateId: Long?, videoCoverTimeStamp: Long?): String? {
        val fileData = core.queryFileExtra(filePath, stateId, videoCoverTimeStamp)
        return if (fileData?.isUploaded() == true) {
            fileData.mediaKey()
        } else {
            null
        }
    }

    /**
     * Image info is always looked up without a cover timestamp; the result is null when no
     * uploaded key exists or parseTosEntry returns null.
     */
    override suspend fun fetchImageInfo(filePath: String, stateId: Long?): UploadImageInfo? {
        return getMediaKey(filePath, stateId, null)?.let {
            MediaIdCache.parseTosEntry(it)
        }
    }

    /**
     * Falls back to an empty VideoResource instead of null when there is no uploaded key or
     * parseMetaEntry returns null.
     */
    override suspend fun fetchVideoInfo(filePath: String, stateId: Long?, videoCoverTimeStamp: Long?): VideoResource {
        return getMediaKey(filePath, stateId, videoCoverTimeStamp)?.let {
            MediaIdCache.parseMetaEntry(it)
        } ?: VideoResource()
    }

    override fun startVideoPreUploadAsync(
        filePath: String,
        stateID: Long?,
        videoCoverTimeStamp: Long?,
        channel: String,
        traceID: String,
        taskSource: String
    ) = GlobalScope.async(Services.get().coroutine().IO()) {
        // Drops the cached MD5 for this path, state and cover timestamp first, so generateMediaId
        // computes the ID again instead of reusing an earlier cached value.
        MediaIdCache.removeCachedMd5(filePath, stateID, videoCoverTimeStamp)

        val mediaId = MediaIdCache.generateMediaId(filePath, stateID, videoCoverTimeStamp)
        // Pre-upload always passes true in the disableMerge position. The Deferred yields the
        // scheduler's task ID directly, with no progress LiveData.
        core.startVideoUpload(filePath, channel, mediaId, stateID, videoCoverTimeStamp, true, traceID, taskSource)
    }

    override fun startVideoUploadAsync(filePath: String, stateID: Long?, channel: String?, videoCoverTimeStamp: Long?, disableMerge: Boolean, traceID: String?, taskSource: String?) = GlobalScope.async(Services.get().coroutine().IO()) {
        MediaIdCache.removeCachedMd5(filePath, stateID, videoCoverTimeStamp)

        val mediaId = MediaIdCache.generateMediaId(filePath, stateID, videoCoverTimeStamp)
        val uploadTaskId = core.startVideoUpload(filePath, channel, mediaId, stateID, videoCoverTimeStamp, disableMerge, traceID, taskSource)
        SlowBoatDebug.logDebug("startVideoUploadAsync") { "$filePath $stateID $mediaId" }
        // The task ID is narrowed to Int for taskLiveData. The Deferred completes with that
        // LiveData, which callers observe for progress.
        core.taskLiveData(uploadTaskId.toInt(), mediaId)
    }

    override fun startFileUploadAsync(filePath: String, channel: String, traceID: String, taskSource: String?) = GlobalScope.async(Services.get().coroutine().IO()) {
        // File and image uploads key the ID on the path alone and, unlike the video paths, do not
        // clear the MD5 cache first.
        val mediaId = MediaIdCache.generateMediaId(filePath)
        val uploadTaskId = core.startFileUpload(filePath, channel, mediaId, traceID, taskSource)
        core.taskLiveData(uploadTaskId.toInt(), mediaId)
    }

    override fun startImageUploadAsync(filePath: String, channel: String, photoQualityType: Int?, isPreUpload: Boolean, traceID: String, taskSource: String?, encryptionType : Int) = GlobalScope.async(Services.get().coroutine().IO()) {
        val mediaId = MediaIdCache.generateMediaId(filePath)
        val uploadTaskId = core.startImageUpload(filePath, channel, mediaId, photoQualityType, isPreUpload, traceID, taskSource, encryptionType)
        SlowBoatDebug.logDebug("startImageUploadAsync") { "$filePath $mediaId" }
        core.taskLiveData(uploadTaskId.toInt(), mediaId)
    }

    /**
     * Each listed task is removed from the scheduler later, on IO, and per-task errors are
     * ignored. UploadTaskRecorder.record runs at once on the calling thread, so recording may
     * happen before the removals finish. A null list is still passed to record and removes
     * nothing.
     */
    override fun cacheUploadTasks(datas: List<UploadProgressBean>?) {
        GlobalScope.launch(Services.get().coroutine().IO()) {
            datas?.forEach { task ->
                try {
                    core.removeTask(task.taskID)
                } catch (e: Exception) {
                }
            }
        }

        UploadTaskRecorder.record(datas)
    }

    /**
     * Removes the given task from the scheduler in the background on IO and ignores any failure;
     * nothing else is changed here.
     */
    override fun setMaxRetries(uploadTaskId: Int) {
        GlobalScope.launch(Services.get().coroutine().IO()) {
            try {
                core.removeTask(uploadTaskId)
            } catch (e: Exception) {
            }
        }
    }

    override fun setNetworkListener(proxy: TaskProxy) {
        // Every library load that TTUploadUtil requests through its load proxy is forwarded to
        // proxy.loadLibrary.
        TTUploadUtil.setLoadProxy { proxy.loadLibrary(it) }
    }

    override suspend fun startImageUploadWithCallback(
        filePath: String,
        channel: String,
        photoQualityType: Int?,
        isPreUpload: Boolean,
        traceID: String?,
        taskSource: String?,
        encryptionType: Int,
        callback: SlowBoatService.ImageUploadCallback
    ) {
        // Moves to the main thread, where Android registers LiveData observers. An empty path
        // returns without starting a task or calling the callback.
        withContext(Services.get().coroutine().MainThread()) {
            if (filePath.isEmpty().not()) {
                val completionLiveData = startImageUploadAsync(filePath, channel, photoQualityType, isPreUpload, traceID.orEmpty(), taskSource, encryptionType).await()

                // Sorts each progress update into one of three cases. The lambda returns
                // isFinished() to observeUntil as its stop condition, so observation continues
                // through intermediate updates.
                LiveDataUtils.observeUntil<UploadProgressBean>(completionLiveData) { uploadProgressBean: UploadProgressBean ->
                    when {
                        // On upload, the media key is parsed on IO and onSuccess is called from
                        // that IO coroutine, while onError and onFailure are called on the
                        // observing thread. A key that fails to parse throws IllegalStateException
                        // inside the launched coroutine, and onSuccess is not called.
                        uploadProgressBean.uploadStatus.isUploaded() -> {
                            GlobalScope.launch(Services.get().coroutine().IO()) {
                                val entry = MediaIdCache.parseTosEntry(uploadProgressBean.uploadStatus.mediaKey()) ?: error("Should not reach here")
                                callback.onSuccess(entry)
                            }
                        }
                        // Failed updates report their status code and file path through onError;
                        // every other update that is not uploaded, including progress, goes to
                        // onFailure with its status code.
                        uploadProgressBean.uploadStatus.isFailed() ->
                            callback.onError(uploadProgressBean.uploadStatus.statusCode(), uploadProgressBean.filePath)
                        else ->
                            callback.onFailure(uploadProgressBean.uploadStatus.statusCode())
                    }

                    uploadProgressBean.uploadStatus.isFinished()
                }
            }
        }
    }

    /**
     * Suspends until the callback resumes it: onSuccess gives Success, and onError gives Failure
     * with the code and file path. onFailure updates are ignored, so the wait spans all progress.
     * The inner launch runs in GlobalScope, so cancelling the caller does not stop the upload
     * itself.
     */
    override suspend fun uploadImage(
        filePath: String,
        channel: String,
        photoQualityType: Int?,
        traceID: String?,
        taskSource: String?,
        encryptionType : Int
    ): SlowBoatService.ImageUploadResult = suspendCancellableCoroutine { cont ->
        GlobalScope.launch {
            // Always starts a real upload by passing false for isPreUpload.
            startImageUploadWithCallback(filePath, channel, photoQualityType, false, traceID, taskSource, encryptionType, callback = object : SlowBoatService.ImageUploadCallback {
                override fun onSuccess(uploadImageInfo: UploadImageInfo) {
                    cont.resume(SlowBoatService.ImageUploadResult.Success(uploadImageInfo))
                }

                override fun onFailure(code: Int) {}

                override fun onError(errorCode: Int, errorString: String) {
                    cont.resume(SlowBoatService.ImageUploadResult.Failure(errorCode, errorString))
                }
            })
        }
    }

    /**
     * Mirrors uploadImage for videos: it resumes on onSuccess with the parsed VideoResource or on
     * onError with the code and path, and ignores onFailure updates.
     */
    override suspend fun uploadVideo(
        filePath: String,
        stateID: Long?,
        channel: String?,
        videoCoverTimeStamp: Long?,
        disableMerge: Boolean,
        traceID: String?,
        taskSource: String
    ): SlowBoatService.VideoUploadResult = suspendCancellableCoroutine { cont ->
        GlobalScope.launch {
            uploadVideoWithCallback(filePath, stateID, channel, videoCoverTimeStamp, disableMerge, traceID, taskSource, object : SlowBoatService.VideoUploadCallback {
                override fun onSuccess(uploadVideoInfo: VideoResource) {
                    cont.resume(SlowBoatService.VideoUploadResult.Success(uploadVideoInfo))
                }

                override fun onFailure(code: Int) {}

                override fun onError(errorCode: Int, errorString: String) {
                    cont.resume(SlowBoatService.VideoUploadResult.Failure(errorCode, errorString))
                }
            })
        }
    }

    /**
     * Video counterpart of startImageUploadWithCallback, with the same main-thread observation,
     * case split and stop condition, but it parses the key with parseMetaEntry into a
     * VideoResource.
     */
    suspend fun uploadVideoWithCallback(
        filePath: String,
        stateID: Long?,
        channel: String?,
        videoCoverTimeStamp: Long?,
        disableMerge: Boolean,
        traceID: String?,
        taskSource: String?,
        callback: SlowBoatService.VideoUploadCallback
    ) = withContext(Services.get().coroutine().MainThread()) {
        // An empty path returns before any task starts, leaving the callback uncalled.
        if (filePath.isEmpty()) {
            return@withContext
        }

        // Awaits the Deferred from startVideoUploadAsync, which clears the cached MD5 and then
        // yields the task's progress LiveData.
        val completionLiveData = startVideoUploadAsync(filePath, stateID, channel, videoCoverTimeStamp, disableMerge, traceID, taskSource).await()

        LiveDataUtils.observeUntil<UploadProgressBean>(completionLiveData) { uploadProgressBean: UploadProgressBean ->
            when {
                uploadProgressBean.uploadStatus.isUploaded() -> {
                    GlobalScope.launch(Services.get().coroutine().IO()) {
                        val entry = MediaIdCache.parseMetaEntry(uploadProgressBean.uploadStatus.mediaKey()) ?: error("Should not reach here")
                        callback.onSuccess(entry)
                    }
                }
                uploadProgressBean.uploadStatus.isFailed() ->
                    callback.onError(uploadProgressBean.uploadStatus.statusCode(), uploadProgressBean.filePath)
                else ->
                    callback.onFailure(uploadProgressBean.uploadStatus.statusCode())
            }

            uploadProgressBean.uploadStatus.isFinished()
        }
    }
}
