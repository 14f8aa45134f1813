/*
 * Turns the selected media, title and permission state held in shared view models into an upload
 * task for the post-edit screen, and publishes it. doPublishInternal reads those view models and
 * branches on the ugc type into an image, template-video, video or text publish. Each media branch
 * builds a UgcUploadTask and passes it to publishTask. slowBoatPublish validates a task's files,
 * converts the task with buildPublishItem and hands it to the ISlowBoatPublisher service.
 * createDraftParams builds draft params from the same view model state and copies media into the
 * workspace. Pending pre-upload jobs in preUploadTasks are cancelled when the media list changes,
 * when the edit is cancelled, or when the fragment pauses before onPublishSucceed has set
 * hasPublished.
 */
package com.bytedance.i18n.ugc.postedit.postedit.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bd.i18n.lib.slowboat.PreUploadResult
import com.bytedance.i18n.ISlowBoatPublisher
import com.bytedance.i18n.business.framework.legacy.service.storage.IStorageService
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.i18n.ugc.UgcPostEditPage
import com.bytedance.i18n.ugc.postedit.draft.DraftMediaHelper
import com.bytedance.i18n.ugc.postedit.mergeTitle
import com.bytedance.i18n.ugc.postedit.postedit.bean.PermissionSectionItem
import com.bytedance.i18n.ugc.postedit.postedit.bean.TitleSectionItem
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.TitleContentViewModel
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.IUgcProcedureParams
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcPostEditPicturesParams
import com.ss.android.article.ugc.bean.UgcPostEditTemplateParams
import com.ss.android.article.ugc.bean.UgcPostEditVideoParams
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.bean.record.VEVideoDataBean
import com.ss.android.article.ugc.depend.IUgcDepends
import com.ss.android.article.ugc.event.UgcMonitorEvent
import com.ss.android.article.ugc.event.UploadEventSender
import com.ss.android.article.ugc.nav.UgcPublishNavigator
import com.ss.android.article.ugc.quicksend.item.QuickSendMediaInfo
import com.ss.android.article.ugc.quicksend.item.QuickSendPublishItem
import com.ss.android.article.ugc.quicksend.item.VideoCoverInfo
import com.ss.android.article.ugc.quicksend.utils.QuickSendFileUtils
import com.ss.android.article.ugc.service.IUgcShootService
import com.ss.android.article.ugc.upload.UgcUploadStatus
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.service.IUploadDoneService
import com.ss.android.article.ugc.upload.service.IUploadPermissionCallback
import com.ss.android.article.ugc.upload.service.IUploadPermissionService
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.article.ugc.workspace.dir.WorkspaceDirs
import com.ss.android.buzz.BuzzTopic
import com.ss.android.network.threadpool.NetworkThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.dismissLoadingDialog
import com.ss.android.uilib.base.saveBitmap
import com.ss.android.uilib.base.showLoadingDialog
import com.ss.android.uilib.toast.Toaster
import com.ss.android.utils.FileCreator
import com.ss.android.utils.VideoFrameUtils
import com.ss.android.utils.file.isFileExists
import com.ss.android.utils.kit.file.FileUtils
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R
import android.os.SystemClock
import android.webkit.MimeTypeMap
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys
import com.bytedance.i18n.ugc.postedit.postedit.bean.PermissionState
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.TitleViewModel
import com.ss.android.application.communitystatus.toIntFlag
import com.ss.android.article.ugc.bean.IUgcMusicParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.article.ugc.bean.bundle.getBundleValue
import com.ss.android.article.ugc.bean.passthrough.activityPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.intentPassThroughBundle
import com.ss.android.article.ugc.event.UgcEventParamBuilder
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.article.ugc.tracker.PublishParamsAppender
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams
import com.ss.android.article.ugc.upload.service.toGroupCommentPermission
import com.ss.android.article.ugc.upload.service.toGroupVisibility
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams
import com.ss.android.utils.CrashReporter
import com.ss.android.utils.effectToJson
import com.ss.android.utils.getFileMimeInfo
import com.ss.android.utils.getVideoDuration
import com.ss.android.utils.kit.file.readMediaMeta
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONObject

/**
 * Abstract, so a concrete subclass provides the screen. The view models, traceParams, postEditArgs
 * and publish helpers used below are not declared here and come from the supertypes.
 */
abstract class BaseUgcPostEditMediaFragment : BaseUgcPostEditFragment(), UgcPostEditPage {

    companion object

    /**
     * Incremented by the media list observer, including the current value that LiveData delivers
     * when observation starts. buildPublishItem therefore reports this minus one.
     */
    var mediaChangeCount: Int = 0
    /**
     * Set only in onPublishSucceed. onPause reads it so that pending pre-uploads are not cancelled
     * once a publish has gone through.
     */
    var hasPublished: Boolean = false

    /**
     * Computed lazily on first read, so the timestamp is taken once and every later read in this
     * fragment returns the same path in the workspace video dir. buildPublishItem uses it as the
     * video source for template types.
     */
    private val tempFilePath: String by lazy {
        "${WorkspaceDirs.getVideoDir(traceParams.workspaceId).absoluteFile}/${System.currentTimeMillis()}.mp4"
    }

    /**
     * tryCancelPreUploadTask snapshots and empties this list before cancelling, so any job in it
     * is cancelled through it at most once.
     */
    var preUploadTasks: MutableList<Deferred<LiveData<PreUploadResult>>> = ArrayList()

    /**
     * Read once at construction. The settings text is split on commas and blank entries are
     * dropped, so "a, ,b" gives [a, b]. Entries are not trimmed, so "a, b" keeps " b".
     */
    val configItems: List<String> = IUgcDepends.get().getSettings().getConfigItemsText()
        .split(",")
        .filter { !it.isBlank() }

    override fun onEditCanceled() {
        super.onEditCanceled()
        // Runs after the base handling, so a cancelled edit leaves no pre-upload jobs running.
        tryCancelPreUploadTask()
    }

    private fun onPublishSucceed() {
        // Set before navigating, so any onPause that follows leaves pre-upload jobs alone.
        hasPublished = true
        UgcPublishNavigator.onPublished(activity)
    }

    override fun onPause() {
        super.onPause()
        // Any pause before a successful publish cancels pre-uploads, including the app moving to
        // the background.
        if (!hasPublished) {
            tryCancelPreUploadTask()
        }
    }

    // Pending pre-upload tasks are handed off and cancelled in the background.
    private fun tryCancelPreUploadTask() {
        if (preUploadTasks.isNotEmpty()) {
            // The copy and clear happen on the calling thread. The background loop then iterates
            // only the snapshot, and jobs added afterwards are not touched by it.
            val tasks = preUploadTasks.toList()
            preUploadTasks.clear()
            // GlobalScope lets the cancellation loop run independently of this fragment's
            // lifecycle.
            GlobalScope.launch(NetworkThreadPools.dispatcher()) {
                tasks.forEach { it.cancel() }
            }
        }
    }

    /**
     * Completes with the permission service's callback answer. When the fragment has no activity,
     * the service is not asked and the returned deferred is never completed, so a caller awaiting
     * it stays suspended.
     */
    override fun checkPublishPermission(): Deferred<Boolean> {
        val result = CompletableDeferred<Boolean>()
        activity?.let { act ->
            val service = ServiceManager.getService(IUploadPermissionService::class.java)
            val callback = object : IUploadPermissionCallback {
                override fun onResult(granted: Boolean) {
                    result.complete(granted)
                }
            }
            // The callback may arrive later or on another thread. CompletableDeferred.complete
            // takes only the first value and ignores later calls.
            service.checkPermission(callback, act)
        }
        return result
    }

    // A draft video whose file is gone is rebuilt from the current media item.
    private fun getProcedureParams(): IUgcProcedureParams? {
        // Params that are not video params skip the check and are returned unchanged by the final
        // return.
        val videoParams = paramsViewModel.params as? UgcPostEditVideoParams
        if (videoParams != null) {
            var result: UgcPostEditVideoParams = videoParams
            // Only a missing video file triggers the rebuild; an existing file keeps the saved
            // params as they are.
            if (!isFileExists(File(videoParams.videoPath))) {
                val item = mediaViewModel.currentMediaItem
                val rebuilt = item?.let {
                    // The copy wraps the current media item in a fresh VEVideoDataBean and sets
                    // editInfo to null, so edit data tied to the missing file is not carried over.
                    videoParams.copy(
                        videoData = VEVideoDataBean(null, false, null, null, it),
                        editInfo = null
                    )
                }
                if (rebuilt != null) {
                    result = rebuilt
                } else {
                    // With no current media item, the original params are still returned and only
                    // a monitor event records the broken path.
                    UgcMonitorEvent("draft but video path error")
                }
            }
            return result
        }
        return paramsViewModel.params
    }

    // Images pre-upload when enabled; videos only when enough storage (in MB) is free.
    private fun canPreUpload(): Boolean {
        // An unknown ugc type never pre-uploads.
        val ugcType = traceParams.ugcType ?: return false
        // The image check runs first, so image types never reach the storage check.
        if (IUgcDepends.get().getSettings().isImagePreUploadEnabled() && ugcType.isImageType()) {
            return true
        }
        if (!IUgcDepends.get().getSettings().isVideoPreUploadEnabled() || !ugcType.isVideoType()) {
            return false
        }
        val storageService = ServiceManager.getServiceOrNull(IStorageService::class.java)
        // shr(20) converts bytes to whole MB, so 3,670,016 bytes (3.5 MB) gives 3. A missing
        // storage service counts as 0 MB, which fails any non-negative minimum.
        val availableMb = storageService?.getAvailableBytes(IUgcDepends.get().getContext())?.shr(20) ?: 0L
        // The comparison is strict, so free space exactly equal to the minimum does not allow a
        // video pre-upload.
        return availableMb > IUgcDepends.get().getSettings().getPreUploadMinStorageMb()
    }

    override fun onResume() {
        super.onResume()
        // Drops local items whose file was deleted while the screen was away. Non-local items are
        // always kept.
        mediaViewModel.mediaListLiveData.value?.let { mediaList ->
            val existingList = mediaList.filter { item ->
                if (item.isLocalFile) isFileExists(File(item.path)) else true
            }
            // The live data is reassigned only when something was removed, so the observer that
            // counts media changes and cancels pre-uploads fires only then.
            if (existingList.size != mediaList.size) {
                mediaViewModel.mediaListLiveData.value = existingList
            }
        }
    }

    /**
     * Reports invalid_file as the publish result before returning false. The task's own failed
     * status and toast are set inside isUploadFilesValid.
     */
    private fun checkUploadFiles(task: UgcUploadTask): Boolean {
        if (!isUploadFilesValid(task)) {
            sendPublishResultEvent(null, "invalid_file")
            return false
        }
        return true
    }

    /**
     * Only the first item decides. A null or empty list gives WORD_WITH_PIC; otherwise video
     * versus picture combines with shoot mode, so a video first item outside shoot mode gives
     * VIDEO_GALLERY. The four cases cover every combination of the two flags.
     */
    fun getUgcTypeByMedia(mediaList: List<MediaItem>?): UgcType {
        val first = mediaList?.firstOrNull() ?: return UgcType.WORD_WITH_PIC
        val isShootMode = ServiceManager.getService(IUgcShootService::class.java).isShootMode()
        return when {
            first.isVideo && isShootMode -> UgcType.VE_VIDEO_SHOOT
            first.isVideo && !isShootMode -> UgcType.VIDEO_GALLERY
            !first.isVideo && isShootMode -> UgcType.VE_PICTURE_SHOOT
            !first.isVideo && !isShootMode -> UgcType.IMAGE_GALLERY
            else -> throw IllegalArgumentException("mediaList error")
        }
    }

    /**
     * Collects the paths to check: every image item path, or the single video path. Any other
     * upload info type throws instead of returning false.
     */
    private fun isUploadFilesValid(task: UgcUploadTask): Boolean {
        val paths = mutableListOf<String>()
        val uploadInfo = task.uploadInfo
        if (uploadInfo is UgcImageUploadInfo) {
            paths.addAll(uploadInfo.items.map { it.path })
        } else {
            if (uploadInfo !is UgcVideoUploadInfo) {
                throw IllegalArgumentException("unknown uploadInfo: $uploadInfo")
            }
            // An already uploaded video needs no local file.
            if (uploadInfo.vid != null) {
                return true
            }
            paths.add(uploadInfo.path)
        }
        // Stops at the first invalid path. The task is marked FAILED with that path in its fail
        // info, the failure is sent as an upload event, and a toast is shown.
        for (path in paths) {
            if (!QuickSendFileUtils.isFileValid(path)) {
                task.updateStatus(UgcUploadStatus.FAILED)
                task.updateFailInfo("client", "invalid_file", path)
                UploadEventSender.send(task)
                Toaster.show(R.string.a32, 0)
                return false
            }
        }
        return true
    }

    override fun onResultIntent(intent: Intent?) {
        // Only stores the intent. The observer registered in onViewCreated pulls a title bean from
        // it.
        mediaViewModel.resultIntentLiveData.value = intent
    }

    /**
     * Runs on the IO dispatcher. It returns false when the params or media list are missing, when
     * the params are not of the class the type expects, when image validation fails, or when the
     * type is unsupported. A null title falls back to a default built from the activity, which
     * throws if the fragment is detached, and null permissions default to public. Each branch ends
     * with the result of publishTask or publishText, which becomes the return value.
     */
    open suspend fun doPublishInternal(): Boolean = withContext(Dispatchers.IO) {
        val params = paramsViewModel.params ?: return@withContext false
        val titleState = titleViewModel.titleLiveData.value
            ?: TitleViewModel.defaultTitle(activity ?: throw RuntimeException(), params)
        val perms = permsViewModel.permLiveData.value ?: PermissionState.newPublic()
        val medias = mediaViewModel.mediasLiveData.value ?: return@withContext false
        val preview = titleViewModel.linkPreviewLiveData.value
        if (medias.isNotEmpty()) {
            // Image is checked before template and template before video, so the first matching
            // category wins.
            if (postEditArgs.ugcType.isImageType()) {
                val picturesParams = params as? UgcPostEditPicturesParams ?: return@withContext false
                // Only a VE_PICTURE_SHOOT post has a shot item, which is the first media item of
                // the original params.
                val shotItem = if (postEditArgs.ugcType == UgcType.VE_PICTURE_SHOOT) {
                    picturesParams.mediaItems.firstOrNull()
                } else {
                    null
                }
                // false when the shot picture is no longer part of the selection
                val shotKept = shotItem != null && medias.contains(shotItem)
                val mimes = mutableListOf<String>()
                val extractInfos = mutableListOf<Any?>()
                // The declared mime types are kept so the error message can show them next to the
                // detected ones.
                val itemMimes = medias.map { it.mimeType }
                // For each item, in order, the filter records the extraction info and a resolved
                // mime: detected from the file first, then from its extension, else empty. An item
                // passes only if that mime starts with image/, so an empty mime fails.
                val imageMedias = medias.filter {
                    val file = File(it.path)
                    val mimeInfo = getFileMimeInfo(file)
                    extractInfos.add(mimeInfo.second)
                    val mime = mimeInfo.first
                        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                        ?: ""
                    mimes.add(mime)
                    mime.startsWith("image/")
                }
                // Any non-image file aborts the publish. postValue is used because this runs off
                // the main thread, and the list keeps only valid items. For example, 5 items with
                // 2 failing reports "illegal count: 2".
                if (imageMedias.size != medias.size) {
                    mediaViewModel.mediasLiveData.postValue(imageMedias)
                    Toaster.show(R.string.ugc_post_illegal_file, 0)
                    sendPostResultEvent(
                        errorType = "illegal_file",
                        errorMessage = "illegal count: " + (medias.size - imageMedias.size) +
                            ", extractInfo=" + extractInfos.joinToString("|") +
                            ", mimes=" + mimes.joinToString("|") +
                            ", itemMimes=" + itemMimes.joinToString("|")
                    )
                    return@withContext false
                }
                // The upload info carries each item's declared mime type, not the one detected
                // above, and its extra string parsed as a JSON object.
                val uploadInfo = UgcImageUploadInfo(medias.map {
                    UgcImageUploadItem(it.path, it.width, it.height, it.mimeType, JSONObject(it.extra))
                })
                // Records the publish start time in the shared ugc model before the task is built.
                IUgcDepends.inst.ugcModel.mPublishStartTime.value = System.currentTimeMillis()
                // Only rich contents that carry a hashtag id contribute, in their original order.
                val hashtagIds = titleState.richContents.mapNotNull { it.hashtagId }.toLongArray()
                // The download and share flags map to 1 when allowed and 4 when not. Visibility
                // and comment ranges go through the shared converters.
                val permission = BuzzGroupPermission(
                    toGroupVisibility(perms.visibleRange),
                    if (perms.allowDownload) 1 else 4,
                    if (perms.allowShare) 1 else 4,
                    toGroupCommentPermission(perms.commentRange)
                )
                val metaData = UgcImagesPublishInfo.MetaData(musicViewModel.musicLiveData.value)
                // Effects are sent only while the shot picture is still selected. distinct keeps
                // the first occurrence of each duplicate; otherwise the value is null.
                val effects = if (shotKept) picturesParams.effects.distinct() else null
                // True when any current media item has i18n_is_shot set in its extra JSON. An
                // extra that fails to parse counts as not shot.
                val hasShotMedia = mediaViewModel.mediasLiveData.value?.firstOrNull {
                    try {
                        JSONObject(it.extra).optBoolean("i18n_is_shot", false)
                    } catch (e: Exception) {
                        false
                    }
                } != null
                val normalParams = UgcPostNormalParams()
                // enterFrom comes from the trace params in the activity's pass-through bundle and
                // publishExtra from the same bundle, while pkParams comes from the intent's
                // bundle. Each is null when the activity or the entry is absent.
                val enterFrom = activity?.let { activityPassThroughBundle(it) }
                    ?.let { getBundleValue<UgcTraceParams>(it, UgcPassThroughKeys.traceParamsKey) }
                    ?.enterFrom
                val publishExtra = activity?.let { activityPassThroughBundle(it) }
                    ?.let { getBundleValue<String>(it, UgcPassThroughKeys.publishExtraKey) }
                val pkParams = activity?.intent?.let { intentPassThroughBundle(it) }
                    ?.let { getBundleValue<PkParams>(it, UgcPassThroughKeys.pkParamsKey) }
                val publishInfo = UgcImagesPublishInfo(
                    titleState.title, titleState.richContents, hashtagIds, permission, metaData, effects,
                    hasShotMedia, normalParams = normalParams, enterFrom = enterFrom,
                    publishExtra = publishExtra, pkParams = pkParams
                )
                // The event JSON is filled in order: base params, an effect list only when
                // non-empty, edit duration on the elapsed-realtime clock since editStartTime, the
                // music id if any, the appended publish params, then flags.
                val eventJson = JSONObject().apply {
                    UgcEventParamBuilder.buildEventParams(eventParamHelper, this)
                    publishInfo.effects?.let { effectList ->
                        if (effectList.isNotEmpty()) {
                            val array = JSONArray()
                            for (effect in effectList) {
                                array.put(effectToJson(effect))
                            }
                            put("effect_list", array)
                        }
                    }
                    put("edit_duration", SystemClock.elapsedRealtime() - editStartTime)
                    musicViewModel.musicLiveData.value?.id?.let { put("music_id", it) }
                    PublishParamsAppender.append(this, eventParamHelper)
                    put("publish_type", postEditArgs.publishType)
                    val savedToAlbum: Boolean = IUgcDepends.inst.ugcModel.mSaveToAlblum.value
                    put("is_saved", if (savedToAlbum) 1 else 0)
                    // is_shot is 1 only when the shot picture is still selected and the params
                    // mark it as shot.
                    put("is_shot", if (shotKept && picturesParams.isShot) 1 else 0)
                }
                publishTask(
                    UgcUploadTask(
                        postEditArgs.traceId, uploadInfo, publishInfo, eventJson,
                        sendChannel = uploadDoneSendChannel
                    )
                )
            } else if (postEditArgs.ugcType.isTemplateType()) {
                val templateParams = params as? UgcPostEditTemplateParams ?: return@withContext false
                // The upload reads templateVideoPath, while templateParams.videoPath is sent as
                // the source path.
                val videoPath = templateVideoPath
                val effects = templateParams.effects.distinct()
                val draftId = templateParams.draftId
                val isShot = if (templateParams.isShot) 1 else 0
                val duration = templateParams.duration
                val sourcePath = templateParams.videoPath
                val uploadExtra = JSONObject().apply {
                    put("trace_id", postEditArgs.traceId)
                    put("is_template", true)
                    put("song_id", (templateParams as? IUgcMusicParams)?.music?.id ?: 0L)
                }.toString()
                // Templates send 0 for width and height.
                val uploadInfo = UgcVideoUploadInfo(
                    videoPath, 0, 0, duration, sourcePath, draftId = draftId, extra = uploadExtra
                )
                // Template publishes record their start time in a separate field from image and
                // video publishes.
                IUgcDepends.inst.ugcModel.mTemplatePublishStartTime.value = System.currentTimeMillis()
                val hashtagIds = titleState.richContents.mapNotNull { it.hashtagId }.toLongArray()
                val permission = BuzzGroupPermission(
                    toGroupVisibility(perms.visibleRange),
                    if (perms.allowDownload) 1 else 4,
                    if (perms.allowShare) 1 else 4,
                    toGroupCommentPermission(perms.commentRange)
                )
                val hasShotMedia = mediaViewModel.mediasLiveData.value?.firstOrNull {
                    try {
                        JSONObject(it.extra).optBoolean("i18n_is_shot", false)
                    } catch (e: Exception) {
                        false
                    }
                } != null
                // postType is fixed at 1 for templates, whereas the video branch copies it from
                // its params.
                val normalParams = UgcPostNormalParams().apply { postType = 1 }
                val enterFrom = activity?.let { activityPassThroughBundle(it) }
                    ?.let { getBundleValue<UgcTraceParams>(it, UgcPassThroughKeys.traceParamsKey) }
                    ?.enterFrom
                val publishExtra = activity?.let { activityPassThroughBundle(it) }
                    ?.let { getBundleValue<String>(it, UgcPassThroughKeys.publishExtraKey) }
                val pkParams = activity?.intent?.let { intentPassThroughBundle(it) }
                    ?.let { getBundleValue<PkParams>(it, UgcPassThroughKeys.pkParamsKey) }
                // The music argument is null here. The template's music id travels in uploadExtra
                // as song_id instead, defaulting to 0.
                val publishInfo = UgcVideoPublishInfo(
                    titleState.title, titleState.richContents, hashtagIds, permission, null, effects,
                    hasShotMedia, normalParams = normalParams, enterFrom = enterFrom,
                    publishExtra = publishExtra, pkParams = pkParams
                )
                val eventJson = JSONObject().apply {
                    UgcEventParamBuilder.buildEventParams(eventParamHelper, this)
                    if (effects.isNotEmpty()) {
                        val array = JSONArray()
                        for (effect in effects) {
                            array.put(effectToJson(effect))
                        }
                        put("effect_list", array)
                    }
                    put("edit_duration", SystemClock.elapsedRealtime() - editStartTime)
                    musicViewModel.musicLiveData.value?.id?.let { put("music_id", it) }
                    PublishParamsAppender.append(this, eventParamHelper)
                    put("publish_type", postEditArgs.publishType)
                    val savedToAlbum: Boolean = IUgcDepends.inst.ugcModel.mSaveToAlblum.value
                    put("is_saved", if (savedToAlbum) 1 else 0)
                    // is_shot comes straight from the template params, unlike the image branch,
                    // which also requires the shot item to be kept.
                    put("is_shot", isShot)
                }
                publishTask(
                    UgcUploadTask(
                        postEditArgs.traceId, uploadInfo, publishInfo, eventJson,
                        sendChannel = uploadDoneSendChannel
                    )
                )
            } else if (postEditArgs.ugcType.isVideoType()) {
                val videoParams = params as? UgcPostEditVideoParams ?: return@withContext false
                IUgcDepends.inst.logger.log("VeState", "UgcVideoPostEditFragment doPostMedia")
                val videoPath = videoParams.videoPath
                // Only the first media item is uploaded; the list is known to be non-empty here.
                val media = medias.first()
                val isShot: Boolean
                val draftId: Long?
                val effects: List<UgcVEEffect>?
                // edit data only applies while the edited video is still the selected one
                if (videoPath != media.path) {
                    // A replaced video is sent as an unedited upload: no effects, no draft id and
                    // not shot.
                    effects = null
                    draftId = null
                    isShot = false
                } else {
                    effects = videoParams.effects.distinct()
                    isShot = videoParams.isShot
                    draftId = videoParams.draftId
                }
                IUgcDepends.inst.ugcModel.mPublishStartTime.value = System.currentTimeMillis()
                // The trim start is subtracted from the full duration, so 30,000 with a trimStart
                // of 5,000 gives 25,000. A null trimStart subtracts nothing.
                val uploadDuration = videoParams.duration - (videoParams.trimInfo.trimStart ?: 0L)
                val uploadExtra = JSONObject().apply {
                    put("trace_id", postEditArgs.traceId)
                    put("song_id", (videoParams as? IUgcMusicParams)?.music?.id ?: 0L)
                }.toString()
                // Path, size and source path come from the selected media item, not from
                // videoParams.videoPath.
                val uploadInfo = UgcVideoUploadInfo(
                    media.path, media.width, media.height, uploadDuration, media.sourcePath,
                    draftId = draftId, extra = uploadExtra
                )
                // Uses the trimmed span when both trim ends are set, clamped at 0, so trimEnd
                // 12,000 and trimStart 2,000 give 10,000. If either end is null, it falls back to
                // the file's duration, also clamped at 0.
                val videoDuration = videoParams.trimInfo.trimEnd?.let { trimEnd ->
                    videoParams.trimInfo.trimStart?.let { trimStart -> Math.max(0L, trimEnd - trimStart) }
                } ?: Math.max(0L, getVideoDuration(media.path))
                val hashtagIds = titleState.richContents.mapNotNull { it.hashtagId }.toLongArray()
                val permission = BuzzGroupPermission(
                    toGroupVisibility(perms.visibleRange),
                    if (perms.allowDownload) 1 else 4,
                    if (perms.allowShare) 1 else 4,
                    toGroupCommentPermission(perms.commentRange)
                )
                val hasShotMedia = mediaViewModel.mediasLiveData.value?.firstOrNull {
                    try {
                        JSONObject(it.extra).optBoolean("i18n_is_shot", false)
                    } catch (e: Exception) {
                        false
                    }
                } != null
                // Metadata pairs become JSON fields, and a later duplicate key overwrites an
                // earlier one. The second argument is true only for items that are both local and
                // original.
                val mediaMeta = JSONObject().apply {
                    readMediaMeta(media.path, media.isLocal && media.isOriginal)?.let { metas ->
                        for (meta in metas) {
                            put(meta.first, meta.second)
                        }
                    }
                }.toString()
                val normalParams = UgcPostNormalParams().apply { postType = videoParams.postType }
                val videoExtra = JSONObject().apply {
                    put("trace_id", postEditArgs.traceId)
                    put("song_id", (videoParams as? IUgcMusicParams)?.music?.id ?: 0L)
                    put("duration", videoDuration)
                }.toString()
                val enterFrom = activity?.let { activityPassThroughBundle(it) }
                    ?.let { getBundleValue<UgcTraceParams>(it, UgcPassThroughKeys.traceParamsKey) }
                    ?.enterFrom
                val publishExtra = activity?.let { activityPassThroughBundle(it) }
                    ?.let { getBundleValue<String>(it, UgcPassThroughKeys.publishExtraKey) }
                val pkParams = activity?.intent?.let { intentPassThroughBundle(it) }
                    ?.let { getBundleValue<PkParams>(it, UgcPassThroughKeys.pkParamsKey) }
                // mediaMeta, normalParams and videoExtra are passed by position after
                // hasShotMedia, so their order must match the constructor's parameters.
                val publishInfo = UgcVideoPublishInfo(
                    titleState.title, titleState.richContents, hashtagIds, permission, null, effects,
                    hasShotMedia, mediaMeta, normalParams, videoExtra, enterFrom, publishExtra, pkParams
                )
                val eventJson = JSONObject().apply {
                    UgcEventParamBuilder.buildEventParams(eventParamHelper, this)
                    effects?.let { effectList ->
                        if (effectList.isNotEmpty()) {
                            val array = JSONArray()
                            for (effect in effectList) {
                                array.put(effectToJson(effect))
                            }
                            put("effect_list", array)
                        }
                    }
                    put("edit_duration", SystemClock.elapsedRealtime() - editStartTime)
                    musicViewModel.musicLiveData.value?.id?.let { put("music_id", it) }
                    // Uses videoParams.draftId even when the local draftId was cleared for a
                    // replaced video.
                    put(
                        "is_origin_video_upload",
                        toIntFlag(
                            ServiceLocator.getService(UgcService::class.java).isOriginUpload(videoParams.draftId)
                        )
                    )
                    put("publish_type", postEditArgs.publishType)
                    // Reports the trimmed or file duration computed above, not uploadDuration.
                    put("video_total_duration", videoDuration)
                    PublishParamsAppender.append(this, eventParamHelper)
                    val savedToAlbum: Boolean = IUgcDepends.inst.ugcModel.mSaveToAlblum.value
                    put("is_saved", if (savedToAlbum) 1 else 0)
                    put("is_shot", if (isShot) 1 else 0)
                }
                publishTask(
                    UgcUploadTask(
                        postEditArgs.traceId, uploadInfo, publishInfo, eventJson,
                        sendChannel = uploadDoneSendChannel
                    )
                )
            } else {
                // A non-empty list whose type is none of image, template or video is reported and
                // yields false.
                CrashReporter.report(RuntimeException("unsupported ugcType: " + postEditArgs.ugcType))
                false
            }
        } else {
            // no media selected: publish a text post
            withContext(IUgcDepends.inst.coroutineProvider.publishContext) {
                // Text posts run in the provider's publish context and pass the link preview url
                // and upload-done channel through to publishText.
                val enterFrom = activity?.let { activityPassThroughBundle(it) }
                    ?.let { getBundleValue<UgcTraceParams>(it, UgcPassThroughKeys.traceParamsKey) }
                    ?.enterFrom
                val publishExtra = activity?.let { activityPassThroughBundle(it) }
                    ?.let { getBundleValue<String>(it, UgcPassThroughKeys.publishExtraKey) }
                publishText(
                    titleState.title, titleState.richContents, perms.commentRange, perms.visibleRange,
                    perms.allowDownload, perms.allowShare, preview?.url, enterFrom, publishExtra,
                    uploadDoneSendChannel
                )
            }
        }
    }

    /**
     * logPublishClick gets 0 when the file check fails and 1 when it passes, both with a second
     * argument of 1. A task whose publish or upload info has no matching item type returns false.
     * Success means the publisher returned non-null; the upload-done service is then notified
     * without ids, but only if a ugc type is known, and the publish is marked done.
     */
    suspend fun slowBoatPublish(task: UgcUploadTask): Boolean {
        if (!checkUploadFiles(task)) {
            logPublishClick(0, 1)
            return false
        }
        logPublishClick(1, 1)
        val publishItem = buildPublishItem(task) ?: return false
        val result = ServiceManager.getService(ISlowBoatPublisher::class.java).publish(publishItem)
        return if (result != null) {
            traceParams.ugcType?.let { ugcType ->
                ServiceManager.getService(IUploadDoneService::class.java)
                    .onPublishDone(ugcType, null, null, null, task.channel) { }
            }
            onPublishSucceed()
            true
        } else {
            false
        }
    }

    override suspend fun createDraftParams(): IUgcDraftParams? {
        // Goes through getProcedureParams, so a video draft whose file is gone is built from the
        // current media item.
        val params = getProcedureParams() ?: return null
        val titleItem = titleViewModel.titleLiveData.value
            ?: TitleContentViewModel.createTitleItem(activity ?: throw RuntimeException(), params)
        val permItem = permsViewModel.permLiveData.value ?: PermissionSectionItem.newPublic()
        // getMediaType picks the branch. An unknown type, or params not of the branch's class,
        // yields null.
        return when (getMediaType()) {
            "type_image" -> (params as? UgcPostEditPicturesParams)?.copy(
                title = mergeTitle(titleItem.title, titleItem.richContents),
                richContents = titleItem.richContents,
                permission = permItem.permission,
                mediaList = mediaViewModel.mediaListLiveData.value?.let {
                    // Image drafts copy each media file into the workspace, and a null list
                    // becomes empty. Template media are stored as they are.
                    DraftMediaHelper.copyMediaList(it, traceParams.workspaceId)
                } ?: ArrayList()
            )
            "type_tempalte" -> (params as? UgcPostEditTemplateParams)?.copy(
                title = mergeTitle(titleItem.title, titleItem.richContents),
                richContents = titleItem.richContents,
                permission = permItem.permission,
                mediaList = mediaViewModel.mediaListLiveData.value ?: ArrayList()
            )
            "type_video" -> {
                val videoParams = params as? UgcPostEditVideoParams ?: return null
                // The copy's path replaces videoData.videoPath, but only when one was set, and
                // also replaces the media item's path.
                val draftVideoPath = DraftMediaHelper.copyToWorkspace(videoParams.videoPath, traceParams.workspaceId)
                val coverPath = if (!TextUtils.isEmpty(videoParams.coverPath)) {
                    videoParams.coverPath
                } else {
                    // Without a cover, the first frame is saved as one.
                    val bitmap = VideoFrameUtils.getFrame(videoParams.videoPath, 1, 0L)
                    // If no frame can be read, the draft is saved with a null cover path.
                    if (bitmap == null) {
                        null
                    } else {
                        // The cover is written as a PNG named by the current millisecond time in
                        // the workspace image dir.
                        val file = FileCreator.createFile(
                            WorkspaceDirs.getImageDir(traceParams.workspaceId),
                            "${System.currentTimeMillis()}.png"
                        )
                        saveBitmap(bitmap, file)
                        file.absolutePath
                    }
                }
                videoParams.copy(
                    title = mergeTitle(titleItem.title, titleItem.richContents),
                    richContents = titleItem.richContents,
                    permission = permItem.permission,
                    videoData = videoParams.videoData.copy(
                        videoPath = if (videoParams.videoData.videoPath != null) draftVideoPath else null,
                        mediaItem = videoParams.videoData.mediaItem?.copy(path = draftVideoPath)
                    ),
                    coverPath = coverPath
                )
            }
            else -> null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to the view lifecycle, so they stop with the view and are added
        // again if the view is recreated.
        mediaViewModel.resultIntentLiveData.observe(viewLifecycleOwner, Observer<Intent> { intent ->
            if (intent != null) {
                // Only an intent carrying title_bean replaces the title. The max length is read
                // fresh from settings.
                val titleBean = intent.getParcelableExtra<UgcTitleBean>("title_bean")
                if (titleBean != null) {
                    val titleItem = TitleSectionItem(
                        titleBean.title,
                        titleBean.richContents.toMutableList(),
                        IUgcDepends.get().getSettings().getTitleMaxLength(),
                        false
                    )
                    titleViewModel.titleLiveData.value = titleItem
                }
            }
        })
        mediaViewModel.mediaListLiveData.observe(viewLifecycleOwner, Observer<List<MediaItem>> {
            // Every delivery, including the first one on observe, is counted and cancels any
            // pending pre-uploads.
            mediaChangeCount++
            tryCancelPreUploadTask()
        })
    }

    /**
     * Chooses the item kind from the publish info type: images require UgcImageUploadInfo and
     * videos UgcVideoUploadInfo; anything else yields null. The channel comes from pass-through
     * params and defaults to POPULAR. Both kinds add the trace id, the media change count,
     * first_post as source and zero retries to task.eventExtras.json before converting it to a
     * string.
     */
    suspend fun buildPublishItem(task: UgcUploadTask): QuickSendPublishItem? {
        val channel = getPassThroughParam(this, UgcPassThroughKeys.uploadDoneSendChannel())
            ?: UploadDoneEvent.UploadDoneSendChannel.POPULAR
        val photoQuality = IUgcDepends.get().getAppDepend().getUserSettings().getPhotoQuality()
        val publishInfo = task.publishInfo
        if (publishInfo is UgcImagesPublishInfo) {
            val items = (task.uploadInfo as? UgcImageUploadInfo)?.items ?: return null
            // GIF files are labelled image/gif whatever their declared mime, and a null extra
            // becomes an empty string.
            return QuickSendPublishItem.createImageItem(
                task.traceId,
                traceParams.ugcType,
                publishInfo,
                items.map { item ->
                    QuickSendMediaInfo.fromImage(
                        item.path,
                        if (FileUtils.isGif(File(item.path))) "image/gif" else item.mimeType,
                        item.extra?.toString() ?: ""
                    )
                },
                task.eventExtras.json.apply {
                    put("trace_id", task.traceId)
                    val gifCount = items.count { FileUtils.isGif(File(it.path)) }
                    // gif_cnt is added only when at least one GIF is present.
                    if (gifCount > 0) {
                        put("gif_cnt", gifCount)
                    }
                    put("hit_cache_cnt", withContext(IUgcDepends.get().getCoroutineContexts().getBackground()) { 0 })
                    // Subtracts the observer's initial delivery, so one delivery with no edits
                    // reports 0 and one further change reports 1.
                    put("media_change_cnt", mediaChangeCount - 1)
                    put("task_source", "first_post")
                    put("task_retry_cnt", 0)
                }.toString(),
                getUploadImageQuality(photoQuality),
                channel.channelName
            )
        }
        if (publishInfo is UgcVideoPublishInfo) {
            val uploadInfo = task.uploadInfo as? UgcVideoUploadInfo ?: return null
            val videoPath = uploadInfo.path
            // Null when the ugc type is unknown, which the comparison below treats as not a
            // template.
            val isTemplate = traceParams.ugcType?.isTemplateType()
            return QuickSendPublishItem.createVideoItem(
                task.traceId,
                traceParams.ugcType,
                publishInfo,
                QuickSendMediaInfo.fromVideo(
                    // Template videos are published from the temporary output file.
                    if (isTemplate == true) tempFilePath else videoPath,
                    uploadInfo.vid,
                    VideoCoverInfo(uploadInfo.coverTime, uploadInfo.coverPath)
                ),
                task.eventExtras.json.apply {
                    put("trace_id", task.traceId)
                    put("hit_cache_cnt", withContext(IUgcDepends.get().getCoroutineContexts().getBackground()) { 0 })
                    put("media_change_cnt", mediaChangeCount - 1)
                    put("task_source", "first_post")
                    put("task_retry_cnt", 0)
                }.toString(),
                channel.channelName
            )
        }
        return null
    }

    /**
     * Posts a text article through publishRepository and returns its success flag. It returns
     * false without posting when there is no activity or no network. On success it reports the
     * result, notifies the upload-done service as IMAGE_GALLERY with the response ids, marks the
     * publish done and finishes the activity. On failure it hides the loading dialog, shows the
     * error and reports the result.
     */
    suspend fun doPostArticle(
        title: String,
        richContents: List<TitleRichContent>,
        categoryType: Int,
        postType: Int,
        allowComment: Boolean,
        allowDownload: Boolean,
        previewUrl: String?,
        extraParams: String?,
        logExtra: String?,
        channel: UploadDoneEvent.UploadDoneSendChannel
    ): Boolean {
        // A link preview whose url no longer matches the preview url is dropped.
        val contents = richContents.map { content ->
            if (content.type == 3) {
                // Only type-3 contents are checked, and surrounding spaces are ignored on both
                // sides. With a null previewUrl, any type-3 content that has a url loses it, while
                // one without a url is kept.
                val postUrl = content.urlPreviewInfo?.url?.trim()
                if (postUrl != previewUrl?.trim()) content.copy(urlPreviewInfo = null) else content
            } else {
                content
            }
        }.toMutableList()
        // The cleaned contents are built before this check, but nothing is sent without an
        // activity.
        val activity = activity ?: return false
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toaster.show(R.string.aw7, 0)
            // The click is logged as 0 on no network and as 1 just before posting.
            logPublishClick(0)
            return false
        }
        logPublishClick(1)
        // The dialog stays up for the whole await; only the failure path dismisses it here.
        showLoadingDialog()
        val (postTitle, postContents) = Pair(title, contents)
        // The topic array is always empty, and the workspace id comes from traceParams.
        val resp = publishRepository.postArticle(
            activity,
            postTitle,
            postContents,
            arrayOf<BuzzTopic>(),
            categoryType,
            postType,
            allowComment,
            allowDownload,
            traceParams.workspaceId,
            extraParams,
            logExtra
        ).await()
        if (resp.isSuccess) {
            sendPublishResultEvent(resp)
            ServiceManager.getService(IUploadDoneService::class.java)
                .onPublishDone(UgcType.IMAGE_GALLERY, resp.groupId, resp.itemId, null, channel) { }
            onPublishSucceed()
            activity.finish()
        } else {
            dismissLoadingDialog()
            showPublishError(activity, resp.errorCode, resp.errorMessage)
            sendPublishResultEvent(resp)
        }
        return resp.isSuccess
    }
}
