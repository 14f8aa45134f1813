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
import com.bytedance.i18n.ugc.passthrough.UgcPassThroughKeys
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

abstract class BaseUgcPostEditMediaFragment : BaseUgcPostEditFragment(), UgcPostEditPage {

    companion object

    var mediaChangeCount: Int = 0
    var hasPublished: Boolean = false

    /**
     * Lazy, so the timestamped name is fixed at first use and later reads in this fragment return
     * the same file.
     */
    private val tempFilePath: String by lazy {
        "${WorkspaceDirs.getVideoDir(traceParams.workspaceId).absoluteFile}/${System.currentTimeMillis()}.mp4"
    }

    var preUploadTasks: MutableList<Deferred<LiveData<PreUploadResult>>> = ArrayList()

    /**
     * Items are not trimmed: "a,,b, " gives ["a", "b"], but "a, b" gives ["a", " b"].
     */
    val configItems: List<String> = IUgcDepends.get().getSettings().getConfigItemsText()
        .split(",")
        .filter { !it.isBlank() }

    override fun onEditCanceled() {
        super.onEditCanceled()
        tryCancelPreUploadTask()
    }

    private fun onPublishSucceed() {
        hasPublished = true
        UgcPublishNavigator.onPublished(activity)
    }

    override fun onPause() {
        super.onPause()
        // After a publish the pre-upload tasks are kept; leaving the page without one cancels
        // them.
        if (!hasPublished) {
            tryCancelPreUploadTask()
        }
    }

    // Pending pre-upload tasks are handed off and cancelled in the background.
    private fun tryCancelPreUploadTask() {
        if (preUploadTasks.isNotEmpty()) {
            // Snapshot, then clear, before launching, so tasks added after this call are not
            // cancelled and the list is never iterated while it changes.
            val tasks = preUploadTasks.toList()
            preUploadTasks.clear()
            GlobalScope.launch(NetworkThreadPools.dispatcher()) {
                tasks.forEach { it.cancel() }
            }
        }
    }

    override fun checkPublishPermission(): Deferred<Boolean> {
        // The callback-based permission check is bridged into a Deferred that completes with the
        // callback's result.
        val result = CompletableDeferred<Boolean>()
        activity?.let { act ->
            val service = ServiceManager.getService(IUploadPermissionService::class.java)
            val callback = object : IUploadPermissionCallback {
                override fun onResult(granted: Boolean) {
                    result.complete(granted)
                }
            }
            service.checkPermission(callback, act)
        }
        return result
    }

    // A draft video whose file is gone is rebuilt from the current media item.
    private fun getProcedureParams(): IUgcProcedureParams? {
        val videoParams = paramsViewModel.params as? UgcPostEditVideoParams
        if (videoParams != null) {
            var result: UgcPostEditVideoParams = videoParams
            // If there is no current media item, the original params are still returned and only a
            // monitor event is sent.
            if (!isFileExists(File(videoParams.videoPath))) {
                val item = mediaViewModel.currentMediaItem
                val rebuilt = item?.let {
                    videoParams.copy(
                        videoData = VEVideoDataBean(null, false, null, null, it),
                        editInfo = null
                    )
                }
                if (rebuilt != null) {
                    result = rebuilt
                } else {
                    UgcMonitorEvent("draft but video path error")
                }
            }
            return result
        }
        return paramsViewModel.params
    }

    // Images pre-upload when enabled; videos only when enough storage (in MB) is free.
    private fun canPreUpload(): Boolean {
        val ugcType = traceParams.ugcType ?: return false
        // Image pre-upload is checked first and does not depend on free storage.
        if (IUgcDepends.get().getSettings().isImagePreUploadEnabled() && ugcType.isImageType()) {
            return true
        }
        if (!IUgcDepends.get().getSettings().isVideoPreUploadEnabled() || !ugcType.isVideoType()) {
            return false
        }
        val storageService = ServiceManager.getServiceOrNull(IStorageService::class.java)
        // Bytes shifted right by 20 give MB, e.g. 524288000 >> 20 = 500. With no storage service
        // this is 0, which never exceeds a non-negative minimum.
        val availableMb = storageService?.getAvailableBytes(IUgcDepends.get().getContext())?.shr(20) ?: 0L
        return availableMb > IUgcDepends.get().getSettings().getPreUploadMinStorageMb()
    }

    override fun onResume() {
        super.onResume()
        // Local items whose files were removed while the page was away are dropped; remote items
        // are kept.
        mediaViewModel.mediaListLiveData.value?.let { mediaList ->
            val existingList = mediaList.filter { item ->
                if (item.isLocalFile) isFileExists(File(item.path)) else true
            }
            if (existingList.size != mediaList.size) {
                // Reassign only when a file is gone, because every assignment reaches the media
                // list observer, which bumps mediaChangeCount and cancels pending pre-uploads.
                mediaViewModel.mediaListLiveData.value = existingList
            }
        }
    }

    private fun checkUploadFiles(task: UgcUploadTask): Boolean {
        if (!isUploadFilesValid(task)) {
            sendPublishResultEvent(null, "invalid_file")
            return false
        }
        return true
    }

    fun getUgcTypeByMedia(mediaList: List<MediaItem>?): UgcType {
        // A null or empty list gives WORD_WITH_PIC without querying shoot mode.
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
        // The first invalid path marks the task failed, records that path, sends the upload event
        // and stops checking.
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
        mediaViewModel.resultIntentLiveData.value = intent
    }

    open suspend fun doPublishInternal(): Boolean =
        withContext(IUgcDepends.get().getCoroutineContexts().getBackground()) {
            checkPublishPermission().await()
        }

    suspend fun slowBoatPublish(task: UgcUploadTask): Boolean {
        if (!checkUploadFiles(task)) {
            logPublishClick(0, 1)
            return false
        }
        logPublishClick(1, 1)
        // A null item returns false without reaching the publisher.
        val publishItem = buildPublishItem(task) ?: return false
        val result = ServiceManager.getService(ISlowBoatPublisher::class.java).publish(publishItem)
        // Only a non-null publisher result counts as published. The done service is notified only
        // when ugcType is known.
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
        val params = getProcedureParams() ?: return null
        val titleItem = titleViewModel.titleLiveData.value
            ?: TitleContentViewModel.createTitleItem(activity ?: throw RuntimeException(), params)
        val permItem = permsViewModel.permLiveData.value ?: PermissionSectionItem.newPublic()
        // Each branch key must match getMediaType() exactly as written; any other value gives no
        // draft.
        return when (getMediaType()) {
            "type_image" -> (params as? UgcPostEditPicturesParams)?.copy(
                title = mergeTitle(titleItem.title, titleItem.richContents),
                richContents = titleItem.richContents,
                permission = permItem.permission,
                mediaList = mediaViewModel.mediaListLiveData.value?.let {
                    // Image drafts copy their media into the workspace; template drafts keep the
                    // list as it is.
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
                val draftVideoPath = DraftMediaHelper.copyToWorkspace(videoParams.videoPath, traceParams.workspaceId)
                // An existing cover path is reused; otherwise the frame at time 0 is saved as a
                // timestamped png, or the cover is null when no frame can be read.
                val coverPath = if (!TextUtils.isEmpty(videoParams.coverPath)) {
                    videoParams.coverPath
                } else {
                    // Without a cover, the first frame is saved as one.
                    val bitmap = VideoFrameUtils.getFrame(videoParams.videoPath, 1, 0L)
                    if (bitmap == null) {
                        null
                    } else {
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
        mediaViewModel.resultIntentLiveData.observe(viewLifecycleOwner, Observer<Intent> { intent ->
            if (intent != null) {
                // A returned title bean replaces the current title, with the maximum length read
                // from settings.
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
            // Pre-upload tasks belong to the previous media list, so any list change cancels them.
            mediaChangeCount++
            tryCancelPreUploadTask()
        })
    }

    suspend fun buildPublishItem(task: UgcUploadTask): QuickSendPublishItem? {
        val channel = getPassThroughParam(this, UgcPassThroughKeys.uploadDoneSendChannel())
            ?: UploadDoneEvent.UploadDoneSendChannel.POPULAR
        val photoQuality = IUgcDepends.get().getAppDepend().getUserSettings().getPhotoQuality()
        val publishInfo = task.publishInfo
        if (publishInfo is UgcImagesPublishInfo) {
            val items = (task.uploadInfo as? UgcImageUploadInfo)?.items ?: return null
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
                    if (gifCount > 0) {
                        put("gif_cnt", gifCount)
                    }
                    // Always 0.
                    put("hit_cache_cnt", withContext(IUgcDepends.get().getCoroutineContexts().getBackground()) { 0 })
                    // The media list observer also runs once with the list already held when
                    // observing starts, so that first call is not counted as a user change.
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
                val postUrl = content.urlPreviewInfo?.url?.trim()
                if (postUrl != previewUrl?.trim()) content.copy(urlPreviewInfo = null) else content
            } else {
                content
            }
        }.toMutableList()
        // Without an attached activity this returns before any click is logged.
        val activity = activity ?: return false
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toaster.show(R.string.aw7, 0)
            logPublishClick(0)
            return false
        }
        logPublishClick(1)
        // The dialog is dismissed only on failure; on success the activity is finished instead.
        showLoadingDialog()
        val (postTitle, postContents) = Pair(title, contents)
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
            // Reported as IMAGE_GALLERY whatever categoryType or postType were passed.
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
