/*
 * Routes media picked in the chooser or captured in the viewfinder into one of three editing
 * services, and names the strategy class each editor should use to continue towards posting. Each
 * entry point tags event params, either on a child EventParamHelper or on the caller's own helper.
 * It may insert an editor model into EditorStateStore to get a state id, then packs that id with
 * music and effects into an edit-params object. Everything goes to a service looked up from
 * ClassRegistry. Store writes run on the IO pool in the suspend and chooser-result paths, and
 * service calls run on the main pool or in the caller's context.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.createAutoMv
import com.bytedance.i18n.mediaedit.editor.createFromImage
import com.bytedance.i18n.mediaedit.editor.createFromVideo
import com.bytedance.i18n.mediaedit.editor.model.CoverInfo
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.simpleedit.service.SimpleEditService
import com.bytedance.i18n.ugc.utils.toMediaStates
import com.bytedance.i18n.ugc.velite.image.editor.ImageEditInputParams
import com.bytedance.i18n.ugc.velite.image.editor.VeLiteImageEditService
import com.bytedance.i18n.ugc.veedit.service.EditServiceStrategy as VEEditService
import com.bytedance.i18n.ugc.viewfinder.PhotoViewFinderResult
import com.bytedance.i18n.ugc.viewfinder.VideoViewFinderResult
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getBundleValue
import com.ss.android.article.ugc.bean.edit.UgcEditAutoMvParams
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.event.markElapsedTime as recordTimestamp
import com.ss.android.article.ugc.workspace.ve.VeWorkspace
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MediaPathEditor {

    /**
     * Returns the object itself, so calls made through instance and through MediaPathEditor reach
     * the same members.
     */
    val instance: MediaPathEditor get() = this

    /**
     * Opens the VE editor for one chooser video; the function returns as soon as the coroutine is
     * launched, before the model is stored or the editor is opened.
     */
    fun editChosenVideo(
        activity: FragmentActivity,
        item: MediaChooserVideoResultItem,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        // The timestamp goes on the caller's helper, before the child helper below is created.
        eventParamHelper.recordTimestamp("ugc_call_jump_to_edit_time")
        val from = "media_chooser"
        // The two params below are added to this child helper rather than to eventParamHelper, and
        // only the child is passed to the editor.
        val helper = EventParamHelper(eventParamHelper, "media_chooser")
        helper.addParam("ugc_publish_page_enter_from", from)
        helper.addParam("enter_page", "album")
        GlobalScope.launch(ThreadPools.main()) {
            val stateStore = ClassRegistry.getService(EditorStateStore::class.java, 453, 2)
            // insertModel returns the state id the editor receives in veStateId; a null duration
            // is stored as 0L.
            val stateId = stateStore.insertModel(
                createFromVideo(item.filePath, item.duration ?: 0L)
            )
            // Effects start empty and fromCamera is false here, while the viewfinder video path
            // copies shooting effects and sets fromCamera true.
            val editParams = UgcEditVideoParams(
                buzzMusic = passThroughBundle.getBundleValue<BuzzMusic>(UgcBundleKeys.musicKey),
                veEffects = emptyList(),
                veStateId = stateId,
                fromCamera = false
            )
            val editService = ClassRegistry.getService(VEEditService::class.java, 9, 2)
            editService.proceedToNext(
                activity,
                editParams,
                helper,
                passThroughBundle,
                VEEditToPostEditStrategy::class.java.name
            )
        }
    }

    /**
     * Runs synchronously with no timestamp and no EditorStateStore insert; the whole item list
     * goes to SimpleEditService, which continues with SimpleEditToPostEditStrategy.
     */
    fun editMediaItems(
        activity: FragmentActivity,
        item: List<MediaItem>,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        val from = "media_chooser"
        val eventParam4 = EventParamHelper(eventParamHelper, "media_chooser")
        eventParam4.addParam("ugc_publish_page_enter_from", from)
        eventParam4.addParam("enter_page", "album")
        val simpleEditService = ClassRegistry.getService(SimpleEditService::class.java, 401, 2)
        val editParams =
            UgcEditPictureParams(item, null, emptyList(), -1L, false)
        simpleEditService.edit(
            activity,
            editParams,
            eventParam4,
            passThroughBundle,
            SimpleEditToPostEditStrategy::class.java.name
        )
    }

    fun editChooserResult(
        activity: FragmentActivity,
        result: MediaChooserResult,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        if (result.items.isEmpty()) return
        eventParamHelper.recordTimestamp("ugc_call_jump_to_edit_time")
        GlobalScope.launch(ThreadPools.io()) {
            // Unlike the single-video path, enter_page is written straight onto the caller's
            // helper, and that helper is passed to the editor unchanged.
            eventParamHelper.addParam("enter_page", "album")
            val stateStore = ClassRegistry.getService(EditorStateStore::class.java, 453, 2)
            val model = createAutoMv(
                result.toMediaStates(),
                defaultEffectPath = "${VeWorkspace.instance.editDirectory().absoluteFile}/zoom"
            )
            // The cover is the first chosen item's file at timestamp 0, set before insertModel so
            // it is stored with the model.
            model.coverInfo = CoverInfo(timeStamp = 0, path = result.items.first().filePath)

            val stateId = stateStore.insertModel(model)
            val editParams = UgcEditAutoMvParams(
                buzzMusic = passThroughBundle.getBundleValue<BuzzMusic>(UgcBundleKeys.musicKey),
                veEffects = emptyList(),
                veStateId = stateId
            )
            withContext(ThreadPools.main()) {
                val editService = ClassRegistry.getService(VEEditService::class.java, 9, 2)
                editService.proceedToNext(
                    activity,
                    editParams,
                    eventParamHelper,
                    passThroughBundle,
                    VEEditToPostEditStrategy::class.java.name
                )
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread and inserts no model, reusing the state id the
     * viewfinder result already carries.
     */
    fun editViewFinderVideo(
        activity: FragmentActivity,
        item: VideoViewFinderResult,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ) {
        eventParamHelper.recordTimestamp("ugc_call_jump_to_edit_time")
        val from = "media_chooser"
        val eventParam4 = EventParamHelper(eventParamHelper, "media_chooser")
        eventParam4.addParam("ugc_publish_page_enter_from", from)
        eventParam4.addParam("enter_page", "album")
        val editParams = UgcEditVideoParams(
            buzzMusic = item.music,
            veEffects = item.effects.map {
                // copy leaves the viewfinder's own effect list unchanged and tags each passed
                // effect with "source_shoot".
                it.copy(effectSource = "source_shoot")
            },
            veStateId = item.veStateId,
            fromCamera = true
        )
        val editService = ClassRegistry.getService(VEEditService::class.java, 9, 2)
        editService.proceedToNext(
            activity,
            editParams,
            eventParam4,
            passThroughBundle,
            VEEditToPostEditStrategy::class.java.name
        )
    }

    /**
     * Inserts an image model on the IO pool, then calls the VeLite image editor in the caller's
     * coroutine context.
     */
    suspend fun editMediaItem(
        activity: FragmentActivity,
        mediaItem: MediaItem,
        extensionBundle: Bundle,
        traceParams: EventParamHelper
    ) {
        traceParams.addParam("enter_page", "album")
        val service = ClassRegistry.getService(VeLiteImageEditService::class.java, 440, 2)

        val stateId = withContext(ThreadPools.io()) {
            val stateStore = ClassRegistry.getService(EditorStateStore::class.java, 453, 2)
            stateStore.insertModel(createFromImage(mediaItem.path))
        }
        // The trace id is read from the activity's pass-through params, not from extensionBundle.
        service.edit(
            activity,
            ImageEditInputParams(
                stateId,
                activity.getPassThroughParam<UgcTraceParams>(UgcBundleKeys.traceParamsKey)?.traceId ?: return,
                emptyList()
            ),
            traceParams,
            extensionBundle,
            VELiteImageEditToPostEditStrategy::class.java.name
        )
    }

    /**
     * Opens the VE editor for a single photo taken in the viewfinder, with its shooting effects
     * kept.
     */
    suspend fun editPhotoViewFinderResult(
        activity: FragmentActivity,
        photoViewFinderResult: PhotoViewFinderResult,
        passThroughBundle: Bundle,
        traceParams: EventParamHelper
    ) {
        traceParams.addParam("enter_page", "album")
        // The captured photo becomes a one-item picture list for the VE editor.
        val mediaItems = listOf(photoViewFinderResult.imageItem)
        val effectList = photoViewFinderResult.effects.map {
            it.copy(effectSource = "source_shoot")
        }
        // The model is built from the image path only; shooting effects travel separately in
        // editParams.
        val stateId = withContext(ThreadPools.io()) {
            val stateStore = ClassRegistry.getService(EditorStateStore::class.java, 453, 2)
            stateStore.insertModel(createFromImage(photoViewFinderResult.imageItem.path))
        }
        // Music is null here, unlike the chooser picture path, which reads it from the
        // pass-through bundle.
        val editParams = UgcEditPictureParams(
            pictures = mediaItems,
            buzzMusic = null,
            veEffects = effectList,
            veStateId = stateId,
        )
        val editService = ClassRegistry.getService(VEEditService::class.java, 9, 2)
        editService.proceedToNext(
            activity,
            editParams,
            traceParams,
            passThroughBundle,
            VEEditToPostEditStrategy::class.java.name
        )
    }

    suspend fun editPictureResultItem(
        activity: FragmentActivity,
        pictureItem: MediaChooserPictureResultItem,
        passThroughBundle: Bundle,
        traceParams: EventParamHelper
    ) {
        traceParams.addParam("enter_page", "album")
        // The cover path is left empty. The album flag follows the chooser item instead of being
        // fixed.
        val mediaItems = listOf(
            MediaItem.create(
                path = pictureItem.filePath,
                mimeType = pictureItem.mimeType,
                coverPath = "",
                width = pictureItem.width,
                height = pictureItem.height,
                isCompressed = false,
                isAlbum = !pictureItem.fromCamera
            )
        )
        // Music is read from the bundle before the IO switch, so only the store insert runs off
        // the calling thread.
        val passThroughMusic = passThroughBundle.getBundleValue<BuzzMusic>(UgcBundleKeys.musicKey)
        val stateId = withContext(ThreadPools.io()) {
            val stateStore = ClassRegistry.getService(EditorStateStore::class.java, 453, 2)
            stateStore.insertModel(createFromImage(pictureItem.filePath))
        }
        // State id, the single built MediaItem and pass-through music are combined; effects start
        // empty because a chooser picture carries none.
        val editParams = UgcEditPictureParams(
            pictures = mediaItems,
            buzzMusic = passThroughMusic,
            veEffects = emptyList(),
            veStateId = stateId,
        )
        val editService = ClassRegistry.getService(VEEditService::class.java, 9, 2)
        editService.proceedToNext(
            activity,
            editParams,
            traceParams,
            passThroughBundle,
            VEEditToPostEditStrategy::class.java.name
        )
    }
}
