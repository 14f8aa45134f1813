package com.bytedance.i18n.ugc.postedit.postedit.ui

import android.os.SystemClock
import android.webkit.MimeTypeMap
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.keys.UgcPassThroughKeys
import com.bytedance.i18n.ugc.postedit.postedit.bean.PermissionState
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.TitleViewModel
import com.ss.android.application.communitystatus.toIntFlag
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.IUgcMusicParams
import com.ss.android.article.ugc.bean.UgcPostEditPicturesParams
import com.ss.android.article.ugc.bean.UgcPostEditTemplateParams
import com.ss.android.article.ugc.bean.UgcPostEditVideoParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.article.ugc.bean.bundle.getBundleValue
import com.ss.android.article.ugc.bean.passthrough.activityPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.intentPassThroughBundle
import com.ss.android.article.ugc.depend.IUgcDepends
import com.ss.android.article.ugc.event.UgcEventParamBuilder
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.article.ugc.tracker.PublishParamsAppender
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.service.toGroupCommentPermission
import com.ss.android.article.ugc.upload.service.toGroupVisibility
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams
import com.ss.android.uilib.toast.Toaster
import com.ss.android.utils.CrashReporter
import com.ss.android.utils.effectToJson
import com.ss.android.utils.getFileMimeInfo
import com.ss.android.utils.getVideoDuration
import com.ss.android.utils.kit.file.readMediaMeta
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import world.social.group.video.share.R
import java.io.File

/**
 * Publishes the current post edit state as one upload task: an image, template or video post when
 * media is selected, otherwise a text post. Returns false without publishing when the params or
 * media list is missing, the params type does not match the ugc type, or the type is unsupported.
 */
abstract class BaseUgcPostEditMediaFragment : BaseUgcPostEditFragment() {

    /**
     * Runs on the IO dispatcher because the branches read files to sniff mime types, durations and
     * media metadata.
     */
    override suspend fun doPublishInternal(): Boolean = withContext(Dispatchers.IO) {
        val params = paramsViewModel.params ?: return@withContext false
        // A missing title falls back to the default title, which needs the activity; a detached
        // fragment with no stored title throws here.
        val titleState = titleViewModel.titleLiveData.value
            ?: TitleViewModel.defaultTitle(activity ?: throw RuntimeException(), params)
        // No stored permission state means the post is published as public.
        val perms = permsViewModel.permLiveData.value ?: PermissionState.newPublic()
        val medias = mediaViewModel.mediasLiveData.value ?: return@withContext false
        val preview = titleViewModel.linkPreviewLiveData.value
        // An empty list takes the text branch, while a null list has already returned false.
        if (medias.isNotEmpty()) {
            if (postEditArgs.ugcType.isImageType()) {
                val picturesParams = params as? UgcPostEditPicturesParams ?: return@withContext false
                // Only a shoot post has a shot item: the first of the original media items.
                val shotItem = if (postEditArgs.ugcType == UgcType.VE_PICTURE_SHOOT) {
                    picturesParams.mediaItems.firstOrNull()
                } else {
                    null
                }
                // false when the shot picture is no longer part of the selection
                val shotKept = shotItem != null && medias.contains(shotItem)
                // These lists are filled inside the filter lambda, one entry per media in order,
                // so they line up with itemMimes in the error message.
                val mimes = mutableListOf<String>()
                val extractInfos = mutableListOf<Any?>()
                val itemMimes = medias.map { it.mimeType }
                val imageMedias = medias.filter {
                    val file = File(it.path)
                    val mimeInfo = getFileMimeInfo(file)
                    extractInfos.add(mimeInfo.second)
                    // The mime comes from the file content first, then from the extension; if
                    // neither is known, "" fails the image check.
                    val mime = mimeInfo.first
                        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                        ?: ""
                    mimes.add(mime)
                    mime.startsWith("image/")
                }
                // One non-image file rejects the whole publish. The selection is trimmed to the
                // image files so a retry can succeed. For example, 5 medias with 3 images logs
                // "illegal count: 2".
                if (imageMedias.size != medias.size) {
                    mediaViewModel.mediasLiveData.value = imageMedias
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
                val uploadInfo = UgcImageUploadInfo(medias.map {
                    // Each extra must be a JSON object string, since this parse has no fallback,
                    // unlike the hasShotMedia check.
                    UgcImageUploadItem(it.path, it.width, it.height, it.mimeType, JSONObject(it.extra))
                })
                IUgcDepends.inst.ugcModel.mPublishStartTime.value = System.currentTimeMillis()
                val hashtagIds = titleState.richContents.mapNotNull { it.hashtagId }.toLongArray()
                val permission = BuzzGroupPermission(
                    toGroupVisibility(perms.visibleRange),
                    if (perms.allowDownload) 1 else 4,
                    if (perms.allowShare) 1 else 4,
                    toGroupCommentPermission(perms.commentRange)
                )
                val metaData = UgcImagesPublishInfo.MetaData(musicViewModel.musicLiveData.value)
                // Effects are sent only while the shot picture is still selected, with duplicates
                // removed. A null value leaves effect_list out of the event.
                val effects = if (shotKept) picturesParams.effects.distinct() else null
                // True if any selected item's extra has i18n_is_shot set; an extra that fails to
                // parse counts as not shot.
                val hasShotMedia = mediaViewModel.mediasLiveData.value?.firstOrNull {
                    try {
                        JSONObject(it.extra).optBoolean("i18n_is_shot", false)
                    } catch (e: Exception) {
                        false
                    }
                } != null
                val normalParams = UgcPostNormalParams()
                // enterFrom and publishExtra come from the activity pass-through bundle and
                // pkParams from the intent. All three are null once the fragment is detached.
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
                    // editStartTime must come from the elapsedRealtime clock, or this difference
                    // is meaningless.
                    put("edit_duration", SystemClock.elapsedRealtime() - editStartTime)
                    musicViewModel.musicLiveData.value?.id?.let { put("music_id", it) }
                    PublishParamsAppender.append(this, eventParamHelper)
                    put("publish_type", postEditArgs.publishType)
                    val savedToAlbum: Boolean = IUgcDepends.inst.ugcModel.mSaveToAlblum.value
                    put("is_saved", if (savedToAlbum) 1 else 0)
                    // The shot flag counts only when the shot picture was kept and the params mark
                    // it as shot.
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
                // The uploaded file is the fragment's templateVideoPath. The params' own videoPath
                // is passed only as the source path, and width and height are sent as 0.
                val videoPath = templateVideoPath
                val effects = templateParams.effects.distinct()
                val draftId = templateParams.draftId
                val isShot = if (templateParams.isShot) 1 else 0
                val duration = templateParams.duration
                val sourcePath = templateParams.videoPath
                val uploadExtra = JSONObject().apply {
                    put("trace_id", postEditArgs.traceId)
                    put("is_template", true)
                    // song_id is 0 when the params carry no music.
                    put("song_id", (templateParams as? IUgcMusicParams)?.music?.id ?: 0L)
                }.toString()
                val uploadInfo = UgcVideoUploadInfo(
                    videoPath, 0, 0, duration, sourcePath, draftId = draftId, extra = uploadExtra
                )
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
                // Template posts always use post type 1; plain video posts take their post type
                // from the params.
                val normalParams = UgcPostNormalParams().apply { postType = 1 }
                val enterFrom = activity?.let { activityPassThroughBundle(it) }
                    ?.let { getBundleValue<UgcTraceParams>(it, UgcPassThroughKeys.traceParamsKey) }
                    ?.enterFrom
                val publishExtra = activity?.let { activityPassThroughBundle(it) }
                    ?.let { getBundleValue<String>(it, UgcPassThroughKeys.publishExtraKey) }
                val pkParams = activity?.intent?.let { intentPassThroughBundle(it) }
                    ?.let { getBundleValue<PkParams>(it, UgcPassThroughKeys.pkParamsKey) }
                val publishInfo = UgcVideoPublishInfo(
                    titleState.title, titleState.richContents, hashtagIds, permission, null, effects,
                    hasShotMedia, normalParams = normalParams, enterFrom = enterFrom,
                    publishExtra = publishExtra, pkParams = pkParams
                )
                val eventJson = JSONObject().apply {
                    UgcEventParamBuilder.buildEventParams(eventParamHelper, this)
                    // Template effects are never null here, so only emptiness decides whether
                    // effect_list is written.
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
                // Only the first media is posted; first() cannot throw because this branch runs
                // only for a non-empty list.
                val media = medias.first()
                val isShot: Boolean
                val draftId: Long?
                val effects: List<UgcVEEffect>?
                // edit data only applies while the edited video is still the selected one
                if (videoPath != media.path) {
                    effects = null
                    draftId = null
                    isShot = false
                } else {
                    effects = videoParams.effects.distinct()
                    isShot = videoParams.isShot
                    draftId = videoParams.draftId
                }
                IUgcDepends.inst.ugcModel.mPublishStartTime.value = System.currentTimeMillis()
                // The upload duration subtracts only trimStart. For example, a duration of 30000
                // with trimStart 5000 gives 25000.
                val uploadDuration = videoParams.duration - (videoParams.trimInfo.trimStart ?: 0L)
                val uploadExtra = JSONObject().apply {
                    put("trace_id", postEditArgs.traceId)
                    put("song_id", (videoParams as? IUgcMusicParams)?.music?.id ?: 0L)
                }.toString()
                val uploadInfo = UgcVideoUploadInfo(
                    media.path, media.width, media.height, uploadDuration, media.sourcePath,
                    draftId = draftId, extra = uploadExtra
                )
                // With both trim bounds set, the duration is trimEnd - trimStart clamped at 0, so
                // 12000 and 2000 give 10000. Otherwise the file's own duration is read, also
                // clamped at 0.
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
                val mediaMeta = JSONObject().apply {
                    // The second flag is true only for a local, original file; a null result
                    // leaves the metadata as "{}".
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
                // These arguments are positional, so their order must follow the constructor's
                // parameters.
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
                    // This flag is looked up with the params' draftId even when the local draftId
                    // was cleared because a different video is selected.
                    put(
                        "is_origin_video_upload",
                        toIntFlag(
                            ServiceLocator.getService(UgcService::class.java).isOriginUpload(videoParams.draftId)
                        )
                    )
                    put("publish_type", postEditArgs.publishType)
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
                // An unknown ugc type is reported and the publish fails rather than falling
                // through to the text post.
                CrashReporter.report(RuntimeException("unsupported ugcType: " + postEditArgs.ugcType))
                false
            }
        } else {
            // no media selected: publish a text post
            withContext(IUgcDepends.inst.coroutineProvider.publishContext) {
                // The text post runs on the publish context instead of IO and sends only the link
                // preview's url.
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
}
