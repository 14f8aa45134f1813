/*
 * Schedules media uploads by media id and keeps each id's upload state in a database file row that
 * task LiveData observes. A start call writes a task row. Unless the id is already uploaded or has
 * a job in runningJobs, it also marks the row UPLOADING and launches a coroutine on the io
 * dispatcher. That coroutine measures the file, resolves a strategy, prepares the file and starts
 * the uploader. The strategy reports back through UploadCallbackLambda, which handles each event
 * in a new coroutine: errors and successes update the row through synchronized scheduler methods,
 * and errors, successes and cancellations remove the id from runningJobs and send report events.
 * runningJobs is shared by starting, cancelling and result handling, and it is what keeps a media
 * id from being uploaded twice at once.
 */
package com.bd.i18n.lib.slowboat.core

import android.os.SystemClock
import com.bd.i18n.lib.slowboat.ImageInfo
import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bd.i18n.lib.slowboat.SlowBoatDebug
import com.bd.i18n.lib.slowboat.VideoInfo2
import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.bd.i18n.lib.slowboat.cache.MediaInfoExtractor
import com.bd.i18n.lib.slowboat.chain.UploadChainBean
import com.bd.i18n.lib.slowboat.db.FileExtraDao
import com.bd.i18n.lib.slowboat.db.SlowBoatDatabase
import com.bd.i18n.lib.slowboat.db.UploadDao
import com.bd.i18n.lib.slowboat.db.entity.FileEntity
import com.bd.i18n.lib.slowboat.db.entity.FileExtra
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity
import com.bd.i18n.lib.slowboat.db.entity.TaskExtra
import com.bd.i18n.lib.slowboat.strategy.UploadStrategy
import com.bd.i18n.lib.slowboat.strategy.utils.StrategyUtils
import com.ss.ttuploader.TTVideoUploader
import com.bd.i18n.lib.slowboat.utils.UploadTracker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import com.bytedance.i18n.ugc.event.tech.MediaQualityTrackEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.io.File
import java.net.URLConnection
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Lookups by media id use fileExtraDao; every write goes through dao, which is that same object
 * when it also implements UploadDao and otherwise the database's uploadDao.
 */
class SlowBoatScheduler(private val fileExtraDao: FileExtraDao) {

    /** The store that the tasks and file states are written to; FileExtraDao reads the same one. */
    private val dao: UploadDao
        get() = fileExtraDao as? UploadDao ?: SlowBoatDatabase.instance.uploadDao()

    /** The running upload of each media id. */
    private val runningJobs = ConcurrentHashMap<String, Job>()

    /** Where each uploaded media id's file was read from. */
    val mediaPathRecorder = MediaPathRecorder()

    /**
     * Filled only when a success event arrives, keyed by media id, so a later success for the same
     * id overwrites the earlier path.
     */
    class MediaPathRecorder {
        private val paths = ConcurrentHashMap<String, String>()

        fun trackMediaPath(mediaId: String, mediaPath: String) {
            paths[mediaId] = mediaPath
        }

        // Null for an id that has had no successful upload in this process, since the map lives
        // only in memory.
        fun mediaPath(mediaId: String): String? = paths[mediaId]
    }

    /**
     * An id with no file row, or a row without state, counts as not uploaded.
     */
    fun isMediaUploaded(mediaId: String): Boolean = fileExtraDao.findByMediaId(mediaId)?.isUploaded() == true

    /**
     * Files that were uploading when the app last stopped have no upload behind them any more:
     * they are marked failed, so that a new request uploads them again.
     */
    fun initialize() {
        // Both running and compiling rows are taken as stale, so this must run before any upload
        // starts; called later, it would also mark live uploads failed.
        dao.getAllFiles().filter { it.fileExtra?.isRunning() == true || it.fileExtra?.isCompiling() == true }.forEach {
            // Replaces the whole state, dropping any progress and tos key, and leaves the row's
            // timestamp as it was, unlike updateState.
            dao.updateFile(it.copy(fileExtra = FileExtra(FileExtra.FAIL, "interrupted", ERROR_INTERRUPTED)))
        }
    }

    /** Stops the uploads of a file and forgets its state. */
    fun cancel(filePath: String) {
        // Matches on the task's path, so every task for that file is visited; records whose task
        // has no media id are skipped, and task rows themselves are kept.
        dao.getAllUploadItems().filter { it.task?.taskExtra?.path == filePath }.forEach { record ->
            val mediaId = record.task?.taskExtra?.taskMediaId ?: return@forEach
            // Cancelling the coroutine makes upload rethrow its CancellationException instead of
            // turning it into an error event.
            runningJobs.remove(mediaId)?.cancel()
            record.file?.let { dao.deleteFile(it) }
            SlowBoatDebug.logDebug("cancel", extLog = CancelUploadLogMessage(record.task.taskId))
        }
    }

    /** Points an uploaded file's media info at the storage key that it was committed to. */
    fun commit(originTos: String, targetTos: String) {
        // Does nothing when no file row holds originTos or the row has no state.
        val file = dao.getFileByTosKey(originTos) ?: return
        val extra = file.fileExtra ?: return
        // When rewriteTosKey returns null for present media info, the old media info is kept,
        // while tosKey below still moves to targetTos.
        val mediaInfo = extra.stringExtra?.let { MediaIdCache.rewriteTosKey(it, targetTos) } ?: extra.stringExtra
        dao.updateFile(file.copy(fileExtra = extra.copy(stringExtra = mediaInfo, tosKey = targetTos)))
    }

    /** Forgets the uploaded file stored under this key. */
    fun remove(tosKey: String) {
        dao.getFileByTosKey(tosKey)?.let { dao.deleteFile(it) }
    }

    suspend fun queryFileExtra(filePath: String, stateId: Long?, videoCoverTimeStamp: Long? = null): FileExtra? {
        // The media id is derived from path, state id and cover timestamp; the lookup then runs on
        // the io dispatcher.
        val mediaId = MediaIdCache.generateMediaId(filePath, stateId, videoCoverTimeStamp)
        return withContext(AppServices.get().dispatchers.io) { fileExtraDao.findByMediaId(mediaId) }
    }

    /** The state of a media id and of its tasks, as JSON. */
    suspend fun getTaskInfo(mediaId: String): String = withContext(AppServices.get().dispatchers.io) {
        val file = dao.getFileByMediaId(mediaId)
        JSONObject().apply {
            put("media_id", mediaId)
            // A status_code of -1 and an empty tos_key stand for an id with no file row or no
            // state.
            put("status_code", file?.fileExtra?.statusCode ?: -1)
            put("tos_key", file?.fileExtra?.tosKey ?: "")
            // Counts every task row for the id, including tasks that launched no upload because
            // the id was already uploaded or running.
            put("task_count", dao.getTasksByTaskMediaId(mediaId).size)
        }.toString()
    }

    /**
     * The MIME type is fixed to video/mp4 and pre-upload is always false; disable_merge and the
     * cover timestamp travel in the extra JSON, with the file path as cache key.
     */
    fun startVideoUpload(
        filePath: String, channel: String?, mediaId: String, stateId: Long?, videoCoverTimeStamp: Long?,
        disableMerge: Boolean, traceId: String?, taskSource: String?
    ): Long = startUpload(
        filePath, channel, mediaId, "video/mp4", stateId, false,
        extraJson(traceId, taskSource, TaskExtra.TYPE_VIDEO, videoCoverTimeStamp, filePath).put("disable_merge", disableMerge)
    )

    /**
     * The MIME type is guessed from the file name, and the task gets no state id.
     */
    fun startFileUpload(filePath: String, channel: String, mediaId: String, traceId: String?, taskSource: String?): Long =
        startUpload(filePath, channel, mediaId, mimeTypeOf(filePath), null, false,
            extraJson(traceId, taskSource, TaskExtra.TYPE_DEFAULT, null, filePath))

    /**
     * A guessed type that TaskExtra.isImage rejects is replaced by image/jpeg; a null
     * photo_quality_type is sent as 0.
     */
    fun startImageUpload(
        filePath: String, channel: String, mediaId: String, photoQualityType: Int?, isPreUpload: Boolean,
        traceId: String?, taskSource: String?, encryptionType: Int
    ): Long = startUpload(
        filePath, channel, mediaId, mimeTypeOf(filePath).takeIf { TaskExtra.isImage(it) } ?: "image/jpeg", null, isPreUpload,
        extraJson(traceId, taskSource, TaskExtra.TYPE_DEFAULT, null, filePath)
            .put("photo_quality_type", photoQualityType ?: 0).put("encryption_type", encryptionType)
    )

    /** The upload state of a task, as the task's file goes through it. */
    fun taskLiveData(taskId: Int, mediaId: String): LiveData<UploadProgressBean> {
        // Only fields read from the record change the value; mediaId is taken from the argument.
        val progress = MediatorLiveData<UploadProgressBean>()
        progress.addSource(dao.observeUploadItemByTaskId(taskId)) { record ->
            val extra = record?.task?.taskExtra
            val state = record?.file?.fileExtra
            // A value is emitted only when both the task's extra and the file state exist, so
            // before the file row is written, or after cancel or remove deletes it, observers keep
            // the last value.
            if (extra != null && state != null) {
                progress.value = UploadProgressBean(extra.path, extra.mimeType, mediaId, taskId, state)
            }
        }
        return progress
    }

    fun removeTask(taskId: Int) {
        // Deletes only the task row; the file row and any running job for its media id stay.
        dao.getTaskByTaskId(taskId)?.let { dao.deleteTask(it) }
    }

    /**
     * The upload's notices are handled each in its own coroutine, so a progress notice may come
     * after the end: it leaves a finished upload as it is.
     */
    @Synchronized
    fun updateProgress(mediaId: String, progress: Int) {
        // The check and the write run under the scheduler's lock, the same one held by
        // handleSuccess and handleFailure, so they cannot interleave with a result being written.
        if (dao.getFileExtraByMediaId(mediaId)?.isFinished() == true) return
        // Only status and progress are set, so while uploading the row carries no media info or
        // tos key.
        updateState(mediaId, FileExtra(FileExtra.UPLOADING, intExtra = progress))
    }

    @Synchronized
    fun handleSuccess(mediaId: String, mediaInfo: String, tosKey: String, isImagePreUpload: Boolean) {
        // Once the job is gone, startUpload decides by the stored state alone.
        runningJobs.remove(mediaId)
        SlowBoatDebug.logDebug("handleSuccess") { "$mediaId pre upload $isImagePreUpload" }
        // Progress is set to 100 and the tos key stored; commit and remove later find the row by
        // that key.
        updateState(mediaId, FileExtra(FileExtra.SUCCESS, mediaInfo, 100, tosKey))
    }

    @Synchronized
    fun handleFailure(mediaId: String, uploader: String?, errorCode: Int, isPreUpload: Boolean, message: String?) {
        runningJobs.remove(mediaId)
        SlowBoatDebug.logDebug("handleFailure") { "$mediaId $uploader $errorCode pre upload $isPreUpload" }
        // The message, or the uploader label when there is none, becomes the state's text, and
        // errorCode is kept with it.
        updateState(mediaId, FileExtra(FileExtra.FAIL, message ?: uploader, errorCode))
    }

    /** Sends the result of one upload as rd_upload_result. */
    fun report(
        status: String, mimeType: String, duration: Long, fileSizeInKb: Long?, uploader: String?, errorCode: Int?,
        isPreUpload: Boolean, traceId: String?, mediaId: String, eventExtra: Map<String, Any>?, message: String?,
        taskSource: String?, extra: String? = null, video: VideoInfo2? = null, image: ImageInfo? = null, channel: String
    ) {
        // Fields are put in order, so eventExtra can overwrite any fixed field of the same key,
        // and ReportParamsBuilder can in turn overwrite eventExtra's.
        AppServices.Services.get().reporter.reportEvent("rd_upload_result") {
            put("status", status)
            put("duration", duration)
            put("channel", channel)
            uploader?.let { put("uploader", it) }
            errorCode?.let { put("error_code", it) }
            message?.let { put("error_msg", it) }
            extra?.let { put("extra", it) }
            eventExtra?.forEach { (key, value) -> put(key, value) }
            // Fresh refs are made here only because ReportParamsBuilder takes its values as refs.
            val fileSize = Ref.ObjectRef<Long?>().apply { element = fileSizeInKb }
            val videoRef = Ref.ObjectRef<VideoInfo2?>().apply { element = video }
            val imageRef = Ref.ObjectRef<ImageInfo?>().apply { element = image }
            // A TaskExtra with an empty path carries the mime type, media id and the trace id and
            // task source JSON into the builder.
            val bean = TaskExtra("", mimeType, mediaId, uploadExtraJsonString = extraJson(traceId, taskSource, TaskExtra.TYPE_DEFAULT, null, "").toString())
            // pendingTime is passed as null, so this event never carries pending_time.
            ReportParamsBuilder(this@SlowBoatScheduler, bean, null, isPreUpload, fileSize, videoRef, imageRef, channel, uploader).invoke(this)
        }
    }

    /**
     * Writes the task and uploads its file, unless the media id is uploaded already or uploading
     * now; returns the task id, whose LiveData follows the media id's state.
     */
    @Synchronized
    private fun startUpload(
        filePath: String, channel: String?, mediaId: String, mimeType: String, stateId: Long?, isPreUpload: Boolean,
        extra: JSONObject
    ): Long {
        // The bean written with the task is the same object the upload coroutine receives.
        val bean = TaskExtra(filePath, mimeType, mediaId, stateId, null, extra.toString())
        // A task row is written on every call, even when no upload starts, so each caller gets its
        // own task id to observe.
        val taskId = dao.insertTask(TaskEntity(channel, 0, bean))
        val state = dao.getFileExtraByMediaId(mediaId)
        // Because the method is synchronized, this check and the put into runningJobs below act as
        // one step. For example, a second call for an id that is still running only adds its task
        // and returns.
        if (state?.isUploaded() == true || runningJobs.containsKey(mediaId)) return taskId
        // Written before the coroutine starts, so observers see UPLOADING at once.
        updateState(mediaId, FileExtra(FileExtra.UPLOADING))
        // In GlobalScope the job outlives its caller; within this code only cancel cancels it.
        runningJobs[mediaId] = GlobalScope.launch(AppServices.get().dispatchers.io) {
            // A null channel becomes an empty string for the upload.
            upload(bean, channel.orEmpty(), isPreUpload)
        }
        return taskId
    }

    /**
     * The refs start empty and MediaInfoLoader fills them; the callback holds the same refs, so
     * later reports carry the size and media info, or nulls if loading failed first.
     */
    private suspend fun upload(bean: TaskExtra, channel: String, isPreUpload: Boolean) {
        val fileSizeInKb = Ref.ObjectRef<Long?>()
        val videoInfo = Ref.ObjectRef<VideoInfo2?>()
        val imageInfo = Ref.ObjectRef<ImageInfo?>()
        // startTime is taken before media info is loaded and the file prepared, so every reported
        // duration includes that work.
        val callback = UploadCallbackLambda(
            this, bean, isPreUpload, SystemClock.elapsedRealtime(), fileSizeInKb, videoInfo, imageInfo, channel
        )
        SlowBoatDebug.logDebug("upload", extLog = BeanDescriptionLogMessage(bean))
        try {
            MediaInfoLoader(fileSizeInKb, bean, videoInfo, channel, imageInfo).load()
            val strategy = UploadStrategy.resolveStrategy(bean)
            // A missing strategy goes through the callback like any error, so the failure state
            // and reports are written the usual way.
            if (strategy == null) {
                callback(UploadStrategy.UploadEvent.ErrorEvent(System.currentTimeMillis(), ERROR_NO_STRATEGY, "no upload strategy"), null)
                return
            }
            // The strategy's settings prepare the file first (an edited video is compiled), and
            // the prepared file is the one uploaded.
            val prepared = strategy.settings?.preUpload(
                UploadChainBean(bean.filePath, bean.veStateId, bean.mimeType, channel, bean.traceId)
            ) {}?.filePath ?: bean.filePath
            (strategy.upload(bean.copy(path = prepared), channel, callback) as? TTVideoUploader)?.start()
        } catch (e: CancellationException) {
            // Rethrown so that a job cancelled by cancel ends as cancelled and is not recorded as
            // a failure.
            throw e
        } catch (e: SlowBoatSchedulerException) {
            // Keeps the error code and text that the exception carries.
            callback(UploadStrategy.UploadEvent.ErrorEvent(System.currentTimeMillis(), e.errorCode, e.errorString), null)
        } catch (e: Exception) {
            // Any other exception becomes ERROR_EXCEPTION with its message, which may be null.
            callback(UploadStrategy.UploadEvent.ErrorEvent(System.currentTimeMillis(), ERROR_EXCEPTION, e.message), null)
        }
    }

    private fun updateState(mediaId: String, state: FileExtra) {
        // Upserts by media id: with no row it inserts one whose third field is null, otherwise it
        // replaces the state; either way the timestamp is set to now.
        val file = dao.getFileByMediaId(mediaId)
        if (file == null) {
            dao.insertFile(FileEntity(mediaId, state, null, System.currentTimeMillis()))
        } else {
            dao.updateFile(file.copy(fileExtra = state, timeStamp = System.currentTimeMillis()))
        }
    }

    /**
     * For real uploads the cache key is the file path; report passes an empty string.
     */
    private fun extraJson(traceId: String?, taskSource: String?, type: Int, timestamp: Long?, cacheKey: String) =
        JSONObject().apply {
            traceId?.let { put(TaskExtra.KEY_TRACE_ID, it) }
            taskSource?.let { put(TaskExtra.KEY_TASK_SOURCE, it) }
            put(TaskExtra.KEY_UPLOAD_TYPE, type)
            timestamp?.let { put(TaskExtra.KEY_TIMESTAMP, it) }
            put(TaskExtra.KEY_CACHE_KEY, cacheKey)
        }

    /**
     * Only the file name is considered, so an unknown or missing extension gives
     * application/octet-stream.
     */
    private fun mimeTypeOf(filePath: String): String =
        URLConnection.guessContentTypeFromName(File(filePath).name) ?: "application/octet-stream"

    companion object {
        /**
         * Error codes this scheduler reports itself when a failure happens before or outside the
         * strategy's uploader.
         */
        const val ERROR_NO_STRATEGY = -1001
        const val ERROR_EXCEPTION = -1002
        const val ERROR_INTERRUPTED = -1003
    }
   
    
    /**
     * Adds task and media fields to a report's JSON; the refs are read only when invoked, so it
     * sees whatever MediaInfoLoader has stored by then.
     */
    class ReportParamsBuilder(
        private val scheduler: SlowBoatScheduler,
        private val bean: TaskExtra,
        private val pendingTime: Long?,
        private val isPreUpload: Boolean,
        private val fileSizeInKb: Ref.ObjectRef<Long?>,
        private val videoInfo: Ref.ObjectRef<VideoInfo2?>,
        private val imageInfo: Ref.ObjectRef<ImageInfo?>,
        private val channel: String,
        private val uploader: Any?
    ) : (JSONObject) -> Unit {

        override fun invoke(jsonObj: JSONObject) {
            jsonObj.put("mimeType", bean.mimeType)
            pendingTime?.let {
                jsonObj.put("pending_time", it)
            }

            // Sent as the string true or false.
            jsonObj.put("is_pre_upload", isPreUpload.toString())
            jsonObj.put("media_id", bean.mediaId)

            bean.traceId?.let {
                jsonObj.put("trace_id", it)
            }

            // Absent when the file size could not be read.
            fileSizeInKb.element?.let {
                jsonObj.put("fileSizeInKb", it)
            }

            // For a video, width, height, fromVE and aspect ratio are always added; the other
            // fields only when known.
            videoInfo.element?.let { video ->
                jsonObj.put("video_width", video.width)
                jsonObj.put("video_height", video.height)
                video.rotation?.let { jsonObj.put("video_rotation", it) }
                video.duration?.let { jsonObj.put("video_duration", it) }
                video.bitrate?.let { jsonObj.put("video_bitrate", it) }
                video.fps?.let { jsonObj.put("video_fps", it) }
                video.codec?.let { jsonObj.put("video_codec", it) }
                video.keyFrameCount?.let { jsonObj.put("key_frame_count", it) }
                video.format?.let { jsonObj.put("video_format", it) }
                video.bitDepth?.let { jsonObj.put("video_bit_depth", it) }
                video.isHDR?.let { jsonObj.put("video_is_hdr", BooleanConverter.convert(it)) }
                jsonObj.put("video_from_ve", BooleanConverter.convert(video.fromVE))
                jsonObj.put("video_ratio", video.aspectRatio)
            }

            // Every image field is put as it is; when an image field is null, JSONObject.put
            // removes that key.
            imageInfo.element?.let { image ->
                jsonObj.put("image_width", image.width)
                jsonObj.put("image_height", image.height)
                jsonObj.put("color_space", image.colorSpace)
                jsonObj.put("image_format", image.format)
                jsonObj.put("image_ratio", image.aspectRatio)
            }

            bean.taskSource?.let {
                jsonObj.put("task_source", it)
            }
        }
    }
    
    
    class CancelUploadLogMessage(private val taskId: Int) : () -> String {

        override fun invoke() = "cancel upload $taskId"
    }
    
    class BeanDescriptionLogMessage(private val bean: TaskExtra) : () -> String {

        /**
         * Puts the media id before the bean's own string form.
         */
        override fun invoke() = "${bean.mediaId} $bean"
    }

    class MediaInfoLoader(
        private val fileSizeInKb: Ref.ObjectRef<Long?>,
        private val bean: TaskExtra,
        private val videoInfo: Ref.ObjectRef<VideoInfo2?>,
        private val channel: String,
        private val imageInfo: Ref.ObjectRef<ImageInfo?>
    ) {

        /**
         * File.length() gives 0 for a missing file, so such a file reports 0. Shifting right by 10
         * divides by 1024 and rounds down: for example, 1,500,000 bytes gives 1464.
         */
        suspend fun load() {
            fileSizeInKb.element = try {
                File(bean.filePath).length() shr 10
            } catch (throwable: Throwable) {
                null
            }

            // A type that is neither video nor image leaves both info refs null and sends no
            // quality event.
            if (!TaskExtra.isVideo(bean.mimeType)) {
                if (TaskExtra.isImage(bean.mimeType)) {
                    imageInfo.element = ClassRegistry.require(MediaInfoExtractor::class.java, 391, 1).extractImageInfo(bean.filePath)

                    MediaQualityTrackEvent.trackImage(
                        bean.traceId,
                        "upload",
                        bean.filePath,
                        channel
                    )
                }
            } else {
                videoInfo.element = ClassRegistry.require(MediaInfoExtractor::class.java, 391, 1).extractVideoInfo(bean.filePath)
                MediaQualityTrackEvent.trackVideo(
                    bean.traceId,
                    "upload",
                    bean.filePath,
                    channel
                )
            }
        }
    }
    
    
    /**
     * One instance serves every event of one upload, so startTime and the refs are shared by all
     * its reports.
     */
    class UploadCallbackLambda(
        val scheduler: SlowBoatScheduler,
        val bean: TaskExtra,
        val isPreUpload: Boolean,
        val startTime: Long,
        val fileSizeInKb: Ref.ObjectRef<Long?>,
        val videoInfo: Ref.ObjectRef<VideoInfo2?>,
        val imageInfo: Ref.ObjectRef<ImageInfo?>,
        val channel: String
    ) : (UploadStrategy.UploadEvent, Map<String, Any>?) -> Unit {
        
        override fun invoke(callBackBean: UploadStrategy.UploadEvent, map: Map<String, Any>?) {
            // Each event runs in its own coroutine, so no order between events is kept.
            GlobalScope.launch(AppServices.Services.get().coroutineConfig.dispatcherContext) {
                UploadResultHandler(this@UploadCallbackLambda, callBackBean, map).handle()
            }
        }
        
       
        class UploadResultHandler(
            private val owner: UploadCallbackLambda,
            private val callBackBean: UploadStrategy.UploadEvent,
            private val eventExtra: Map<String, Any>?
        ) {
            suspend fun handle() {
                when (callBackBean) {
                    is UploadStrategy.UploadEvent.ErrorEvent -> {
                        val message = callBackBean.message
                        // Without the event's extra, the label is built from the event's
                        // timestamp; for example, timestamp 1700 gives uploader_1700.
                        val uploaderLog = callBackBean.extra
                            ?.let { "uploader_$it" }
                            ?: "uploader_${callBackBean.timestamp}"

                        // The same label serves as the failure text fallback, the reported
                        // uploader and the tracker's error stage.
                        owner.scheduler.handleFailure(
                            owner.bean.mediaId,
                            uploaderLog,
                            callBackBean.errorCode,
                            owner.isPreUpload,
                            message
                        )

                        owner.scheduler.report(
                            "fail",
                            owner.bean.mimeType,
                            SystemClock.elapsedRealtime() - owner.startTime,
                            owner.fileSizeInKb.element,
                            uploaderLog,
                            callBackBean.errorCode,
                            owner.isPreUpload,
                            owner.bean.traceId,
                            owner.bean.mediaId,
                            eventExtra,
                            message,
                            owner.bean.taskSource,
                            video = owner.videoInfo.element,
                            image = owner.imageInfo.element,
                            channel = owner.channel
                        )

                        UploadTracker.reportUploadEvent(
                            uploadBean = owner.bean,
                            result = "fail",
                            uploadFilePath = owner.bean.filePath,
                            uploadStartTime = owner.startTime,
                            errorCode = callBackBean.errorCode,
                            errorStage = uploaderLog,
                            errorMsg = message,
                            fileSize = owner.fileSizeInKb.element,
                            videoInfo = owner.videoInfo.element,
                            imageInfo = owner.imageInfo.element
                        )
                    }
                    
                    is UploadStrategy.UploadEvent.ProgressEvent -> {
                        SlowBoatDebug.logDebug(
                            "tryLaunchTTUploader"
                        ) { "update progress ${callBackBean.progress}" }

                        // Ignored by the scheduler when the upload has already finished.
                        owner.scheduler.updateProgress(owner.bean.mediaId, callBackBean.progress)
                    }
                    
                    is UploadStrategy.UploadEvent.SuccessEvent -> {
                        // Recorded before the state turns SUCCESS, so the path is there once
                        // observers see success.
                        owner.scheduler.mediaPathRecorder.trackMediaPath(owner.bean.mediaId, callBackBean.mediaPath)

                        SlowBoatDebug.logDebug(
                            "tryLaunchTTUploader"
                        ) { "ttuploader complete ${callBackBean.mediaInfo}" }

                        // The video id parsed from the media info is stored under the cache key
                        // only when uploadType is 1 and the media cache does not flag the bean's
                        // timestamp as a duplicate. Media info that parses to no entry or no video
                        // id skips the update.
                        if (owner.bean.uploadType == 1 && !AppServices.Services.get().mediaCache.checkDuplicate(owner.bean.timestamp)) {
                            MediaIdCache.parseMetaEntry(callBackBean.mediaInfo)?.videoId?.let {
                                StrategyUtils.updateMediaId(
                                    owner.bean.cacheKey,
                                    it,
                                    owner.bean.traceId,
                                    owner.bean.timestamp
                                )
                            }
                        }

                        // The pre-upload flag passed on is true only for images.
                        owner.scheduler.handleSuccess(
                            owner.bean.mediaId,
                            callBackBean.mediaInfo,
                            callBackBean.tosKey,
                            TaskExtra.isImage(owner.bean.mimeType) && owner.isPreUpload
                        )

                        // Unlike the fail and cancel reports, this one also sends the bean's
                        // extra.
                        owner.scheduler.report(
                            "success",
                            owner.bean.mimeType,
                            SystemClock.elapsedRealtime() - owner.startTime,
                            owner.fileSizeInKb.element,
                            null,
                            null,
                            owner.isPreUpload,
                            owner.bean.traceId,
                            owner.bean.mediaId,
                            eventExtra,
                            null,
                            owner.bean.taskSource,
                            owner.bean.extra,
                            video = owner.videoInfo.element,
                            image = owner.imageInfo.element,
                            channel = owner.channel
                        )

                        UploadTracker.reportUploadEvent(
                            uploadBean = owner.bean,
                            result = "success",
                            uploadFilePath = owner.bean.filePath,
                            uploadStartTime = owner.startTime,
                            errorCode = null,
                            errorStage = null,
                            errorMsg = null,
                            fileSize = owner.fileSizeInKb.element,
                            videoInfo = owner.videoInfo.element,
                            imageInfo = owner.imageInfo.element,
                            mediaInfo = callBackBean.mediaInfo
                        )
                    }
                    
                    is UploadStrategy.UploadEvent.ReadyEvent -> {
                        // upload cancelled
                        owner.scheduler.runningJobs.remove(owner.bean.mediaId)
                        // Cancellation drops the job and reports; the file row keeps whatever
                        // state it last had.
                        owner.scheduler.report(
                            "cancel",
                            owner.bean.mimeType,
                            SystemClock.elapsedRealtime() - owner.startTime,
                            owner.fileSizeInKb.element,
                            null,
                            null,
                            owner.isPreUpload,
                            owner.bean.traceId,
                            owner.bean.mediaId,
                            eventExtra,
                            null,
                            owner.bean.taskSource,
                            video = owner.videoInfo.element,
                            image = owner.imageInfo.element,
                            channel = owner.channel
                        )

                        UploadTracker.reportUploadEvent(
                            uploadBean = owner.bean,
                            result = "cancel",
                            uploadFilePath = owner.bean.filePath,
                            uploadStartTime = owner.startTime,
                            errorCode = null,
                            errorStage = null,
                            errorMsg = null,
                            fileSize = owner.fileSizeInKb.element,
                            videoInfo = owner.videoInfo.element,
                            imageInfo = owner.imageInfo.element
                        )
                    }

                    is UploadStrategy.UploadEvent.StageEvent -> {
                        // Only stage 1003 sends rd_upload_slice_start; every other stage is
                        // ignored.
                        when (callBackBean.stage) {
                            1003 -> {
                                AppServices.Services.get().reporter.reportEvent(
                                    "rd_upload_slice_start"
                                ) {
                                    put(
                                        "mimeType",
                                        owner.bean.mimeType
                                    )
                                    // Put as a boolean here, unlike the string form in
                                    // rd_upload_result.
                                    put(
                                        "is_pre_upload",
                                        owner.isPreUpload
                                    )
                                    put(
                                        "media_id",
                                        owner.bean.mediaId
                                    )
                                    owner.bean.traceId?.let {
                                        put(
                                            "trace_id",
                                            it
                                        )
                                    }
                                    owner.bean.taskSource?.let {
                                        put(
                                            "task_source",
                                            it
                                        )
                                    }
                                }
                            }
                        }
                    }
                    
                    else -> {}
                }
            }
        }
    }
}
