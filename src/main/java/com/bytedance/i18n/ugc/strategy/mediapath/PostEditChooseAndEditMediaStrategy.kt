/*
 * Turns a media-chooser result into the next step of the post-edit flow: a publish page, a
 * broadcast action, a picture editor, a full video editor, a lite video editor or a trimmer.
 * execute runs on an IO coroutine and picks the route from the type of the first chosen item, the
 * item count, GIF presence and the editor flags. The passThroughBundle is shared by every route:
 * each route writes its trace params (with its own ugcType), and where used, the medias bean or
 * state id, into it before handing it to the next screen or service.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.mediaedit.editor.createFromVideo
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.collection.toArrayList
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.entrance.service.EntranceService
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.velite.video.editor.VELiteVideoEditServiceInputParams
import com.bytedance.i18n.ugc.velite.video.editor.VeLiteEditor
import com.bytedance.i18n.ugc.videotrim.service.VideoTrimParams
import com.bytedance.i18n.ugc.videotrim.service.VideoTrimService
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserResultItem
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.action.SendAddedMediaAction
import com.ss.android.article.ugc.bean.AddMediaType
import com.ss.android.article.ugc.bean.AddedMediaTransmitType
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 编辑选取。
 */
@ServiceBinding(clazz = NextStrategy::class)
class PostEditChooseAndEditMediaStrategy : NextStrategy<MediaChooserResult> {

    /**
     * Converts one chooser item into an upload MediaItem. Pictures get an empty cover, are marked
     * uncompressed, and count as album media only when not from the camera. A video with a null
     * duration gets 0L. Any other subtype throws, so one unknown item in the list aborts the whole
     * coroutine at the map in execute.
     */
    private fun MediaChooserResultItem.toMediaItem(): MediaItem {
        return when (this) {
            is MediaChooserPictureResultItem -> MediaItem.create(
                path = filePath,
                mimeType = mimeType,
                coverPath = "",
                isCompressed = false,
                width = width,
                height = height,
                isAlbum = !fromCamera
            )
            is MediaChooserVideoResultItem -> MediaItem.create(
                filePath = filePath,
                mimeType = mimeType,
                thumbnailPath = coverPath,
                duration = duration ?: 0L
            )
            else -> throw IllegalArgumentException("wrong media chooser result type")
        }
    }

    /**
     * Must be given the result of the media chooser. It returns at once; all routing happens
     * inside the launched coroutine, so callers cannot rely on any bundle changes having happened
     * when it returns.
     */
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        GlobalScope.launch(ThreadPools.ioContext()) {
            // With no trace params the coroutine ends silently, and unlike the failure path below,
            // the activity is left open.
            val params = BundleExtras.get(
                passThroughBundle,
                UgcBundleKeys.Keys.traceParams()
            ) ?: return@launch
            val ugcType = params.ugcType

            val data = result.data
            val items = data?.items
            // A failed result, null data or an empty item list all end the flow. The trace params
            // are written back with an unchanged ugcType, and then the activity is closed.
            if (!result.isSuccess || data == null || items.isNullOrEmpty()) {
                BundleExtras.put(
                    passThroughBundle,
                    UgcBundleKeys.Keys.traceParams(),
                    params.copy(ugcType = ugcType)
                )
                activity.finish()
                return@launch
            }
            // Routing is decided by the first item alone. A list that starts with a picture is
            // treated as a picture selection even if later items are videos.
            val item = items.first()
            val isVeEnabled = ClassRegistry.require(UgcService::class.java, 4, 2).isVeEnabled
            val mediaItems = items.map { it.toMediaItem() }
            // When no transmit type is in the bundle, the default is to open the publish page
            // rather than dispatch an action.
            val transmitType = BundleExtras.get(
                passThroughBundle,
                UgcBundleKeys.Keys.addedMediaTransmitType()
            ) ?: AddedMediaTransmitType.START_PAGER_PUBLISH
            if (item is MediaChooserPictureResultItem) {
                // True only for a single picture with the VE editor on. For example, one picture
                // with VE off gives false, which then goes to the gallery check below.
                val isEditOnePicture =
                    items.size == 1 && isVeEnabled
                // One GIF anywhere in the selection sends every item, GIFs and stills alike,
                // straight to publishing as a GIF bean, with no editing step.
                if (items.any { it.mimeType == "image/gif" }) {
                    val mediasBean = UgcMediasBean(
                        mediaType = AddMediaType.GIF,
                        mediaItems = mediaItems
                    )
                    // The start time and entry source are recorded on the helper before either
                    // transmit branch, so both the publish page and the action path carry them.
                    UgcEventUtils.markElapsedTime(
                        helper,
                        "ugc_publish_page_enter_start_time"
                    )
                    helper.addParam(
                        "ugc_publish_page_enter_from",
                        "media_chooser"
                    )
                    when (transmitType) {
                        AddedMediaTransmitType.START_PAGER_PUBLISH -> ClassRegistry.require(
                            EntranceService::class.java, 348, 1
                        ).enter(
                            activity,
                            params,
                            helper,
                            passThroughBundle.apply {
                                // The medias bean is written into the shared pass-through bundle
                                // itself, which is then handed to the entrance service.
                                BundleExtras.put(this, UgcBundleKeys.Keys.mediasBean(), mediasBean)
                            }
                        )
                        // Here the bean goes out as a global action instead, and the bundle is not
                        // given the bean.
                        AddedMediaTransmitType.SEND_ADDED_MEDIA_ACTION -> GlobalActions.dispatch(
                            SendAddedMediaAction(mediasBean)
                        )
                    }
                } else {
                    if (isEditOnePicture) {
                        editPictureResultItem(
                            item = item,
                            bundle = passThroughBundle,
                            helper = helper,
                            activity = activity,
                            params = params
                        )
                    } else {
                        // Reached only when isEditOnePicture is false. With exactly one item that
                        // means VE is off, so editMediaItem will tag the flow IMAGE_GALLERY.
                        // Several pictures, or gallery off, fall through to editPictures.
                        if (UgcSettings.isGalleryEnabled && mediaItems.size == 1) {
                            editMediaItem(
                                activity = activity,
                                item = mediaItems.first(),
                                helper = helper,
                                bundle = passThroughBundle,
                                params = params,
                                isVeEnabled = isVeEnabled
                            )
                        } else {
                            editPictures(
                                activity = activity,
                                helper = helper,
                                bundle = passThroughBundle,
                                list = mediaItems,
                                params = params,
                                isVeEnabled = isVeEnabled
                            )
                        }
                    }
                }
            } else if (item is MediaChooserVideoResultItem) {
                // VE takes precedence over VE Lite; the plain publish path below is used only when
                // both are off.
                if (isVeEnabled) {
                    editVeVideo(
                        activity = activity,
                        item = item,
                        params = params,
                        bundle = passThroughBundle,
                        helper = helper
                    )
                } else if (UgcSettings.isVeLiteEnabled) {
                    editVeLiteVideo(
                        activity = activity,
                        item = item,
                        params = params,
                        bundle = passThroughBundle,
                        helper = helper
                    )
                } else {
                    // The list is copied into an ArrayList for the bean. It keeps every chosen
                    // item, though routing looked only at the first one.
                    val mediasBean = UgcMediasBean(
                        mediaType = AddMediaType.SIMPLE_VIDEO,
                        mediaItems = mediaItems.toArrayList()
                    )
                    UgcEventUtils.markElapsedTime(
                        helper,
                        "ugc_publish_page_enter_start_time"
                    )
                    helper.addParam(
                        "ugc_publish_page_enter_from",
                        "media_chooser"
                    )
                    when (transmitType) {
                        AddedMediaTransmitType.START_PAGER_PUBLISH -> ClassRegistry.require(
                            EntranceService::class.java, 348, 1
                        ).enter(
                            activity,
                            params,
                            helper,
                            passThroughBundle.apply {
                                BundleExtras.put(this, UgcBundleKeys.Keys.mediasBean(), mediasBean)
                            }
                        )
                        AddedMediaTransmitType.SEND_ADDED_MEDIA_ACTION -> GlobalActions.dispatch(
                            SendAddedMediaAction(mediasBean)
                        )
                    }
                }
            }
        }
    }

    /**
     * Tags the flow VE_LITE_VIDEO, creates an editor state from the video and opens the lite
     * editor with that state id. The editor is told to continue with VEEditToPostEditStrategy.
     */
    private fun editVeLiteVideo(
        activity: FragmentActivity,
        item: MediaChooserVideoResultItem,
        params: UgcTraceParams,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        val mediaItem = item.toMediaItem()
        BundleExtras.put(
            bundle,
            UgcBundleKeys.Keys.traceParams(),
            params.copy(ugcType = UgcType.VE_LITE_VIDEO)
        )
        // Reads back the params just written. The throw can fire only if the bundle fails to
        // return what was put.
        val ugcTraceParams = BundleExtras.get(
            bundle,
            UgcBundleKeys.Keys.traceParams()
        ) ?: throw IllegalArgumentException()
        // A second coroutine is launched here, so this method returns before the state is stored
        // or the editor is opened.
        GlobalScope.launch(ThreadPools.ioContext()) {
            val stateStore = ClassRegistry.require(EditorStateStore::class.java, 453, 2)
            // The returned state id is the only link between the stored model and the editor; it
            // travels in the input params, not in the bundle.
            val stateId = stateStore.insertModel(
                createFromVideo(
                    mediaItem.filePath,
                    mediaItem.duration
                )
            )
            val inputParams = VELiteVideoEditServiceInputParams(
                stateId = stateId,
                traceId = ugcTraceParams.traceId,
                disableEdit = false
            )
            ClassRegistry.require(VeLiteEditor::class.java, 439, 3).requestVELiteVideoEditor(
                activity = activity, params = inputParams, helper = helper,
                passThroughBundle = bundle, nextStrategy = VEEditToPostEditStrategy::class.java.name
            )
        }
    }

    /**
     * Tags the flow VE_VIDEO_SHOOT, then either edits the chosen video directly or first stores an
     * editor state and sends it to the trimmer.
     */
    private fun editVeVideo(
        activity: FragmentActivity,
        item: MediaChooserVideoResultItem,
        params: UgcTraceParams,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        BundleExtras.put(
            bundle,
            UgcBundleKeys.Keys.traceParams(),
            params.copy(ugcType = UgcType.VE_VIDEO_SHOOT)
        )
        // A null duration becomes 0, which always passes the length check below, so such videos
        // are never trimmed.
        val videoDuration = item.duration ?: 0L
        GlobalScope.launch(ThreadPools.ioContext()) {
            // Videos within the configured length, or with direct edit on, skip trimming.
            if (videoDuration <= (UgcSettingsReader.instance.getMaxVideoDuration() * 1000)) {
                MediaPathEditor.instance.editChosenVideo(activity, item, bundle, helper)
                return@launch
            }
            if (UgcSettings.isDirectEditEnabled) {
                MediaPathEditor.instance.editChosenVideo(activity, item, bundle, helper)
                return@launch
            }
            // The model is inserted on the default dispatcher, and the id is awaited before the
            // trimmer starts, because both the trim params and the bundle need it.
            val stateId = withContext(ThreadPools.defaultContext()) {
                val stateId = ClassRegistry.require(EditorStateStore::class.java, 453, 2).insertModel(
                    createFromVideo(
                        item.filePath,
                        item.duration ?: 0L
                    )
                )
                stateId
            }

            ClassRegistry.require(VideoTrimService::class.java, 12, 2).launchTrim(
                activity = activity,
                params = VideoTrimParams(
                    params.traceId,
                    stateId
                ),
                eventHelper = helper,
                passThroughBundle = bundle.apply {
                    // The state id is also put into the bundle so the next strategy,
                    // VideoTrimToEditInMediaPathStrategy, can find it after trimming.
                    BundleExtras.put(this, UgcBundleKeys.veStateId, stateId)
                },
                nextStrategyClassName = VideoTrimToEditInMediaPathStrategy::class.java.name
            )
        }
    }

    /**
     * Handles several pictures, or one picture when the gallery is off. It tags VE_PICTURE_SHOOT
     * or IMAGE_GALLERY by the VE flag, then passes the whole list to the editor.
     */
    private fun editPictures(
        activity: FragmentActivity,
        params: UgcTraceParams,
        helper: EventParamHelper,
        list: List<MediaItem>,
        bundle: Bundle,
        isVeEnabled: Boolean
    ) {
        // The trace params are written before the editor call, which receives this same bundle.
        BundleExtras.put(
            bundle, UgcBundleKeys.Keys.traceParams(),
            params.copy(ugcType = if (isVeEnabled) UgcType.VE_PICTURE_SHOOT else UgcType.IMAGE_GALLERY)
        )
        MediaPathEditor.instance.editMediaItems(activity, list, bundle, helper)
    }

    /**
     * Used for one picture with VE on. It passes the raw chooser item, not a converted MediaItem,
     * to the editor, and always tags VE_PICTURE_SHOOT.
     */
    suspend fun editPictureResultItem(
        activity: FragmentActivity,
        params: UgcTraceParams,
        item: MediaChooserPictureResultItem,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        BundleExtras.put(
            bundle, UgcBundleKeys.Keys.traceParams(),
            params.copy(ugcType = UgcType.VE_PICTURE_SHOOT)
        )
        MediaPathEditor.instance.editPictureResultItem(activity, item, bundle, helper)
    }

    /**
     * Used for a single picture when the gallery is on. Since execute reaches it only when VE is
     * off, in practice it tags IMAGE_GALLERY, though it still honours the flag it is given.
     */
    suspend fun editMediaItem(
        activity: FragmentActivity,
        params: UgcTraceParams,
        isVeEnabled: Boolean,
        item: MediaItem,
        bundle: Bundle,
        helper: EventParamHelper
    ) {
        BundleExtras.put(
            bundle, UgcBundleKeys.Keys.traceParams(),
            params.copy(ugcType = if (isVeEnabled) UgcType.VE_PICTURE_SHOOT else UgcType.IMAGE_GALLERY)
        )
        MediaPathEditor.instance.editMediaItem(activity, item, bundle, helper)
    }
}
