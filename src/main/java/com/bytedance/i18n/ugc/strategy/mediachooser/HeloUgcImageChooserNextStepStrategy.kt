/*
 * Routes the media chooser's result to the next screen of the image posting flow. It first
 * requires the trace params from the pass-through bundle and sends an upload-done event when the
 * code is 0, then finishes the activity when the result is not a success. For picked media, a GIF
 * anywhere in the selection goes straight to the publish page. Otherwise a single image with
 * VeLite enabled is stored as an editor model on the IO pool and opened in the VeLite editor, and
 * all remaining cases open the simple picture editor. Each editor receives the class name of the
 * strategy to run once editing ends.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.mediaedit.editor.createFromImage
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.publish.PublishParamsService
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.simpleedit.service.SimpleEditService
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.edit.simplepictureedit.SimplePictureEditToPublishStrategy
import com.bytedance.i18n.ugc.strategy.edit.simplepictureedit.VELitePictureEditToPublishStrategy
import com.bytedance.i18n.ugc.velite.image.editor.ImageEditInputParams
import com.bytedance.i18n.ugc.velite.image.editor.VeLiteImageEditService
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.mediachooser.MediaChooserResult
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.event.ContentChooseResultEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.vemaker.music.isLocal
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(NextStrategy::class)
class HeloUgcImageChooserNextStepStrategy : NextStrategy<MediaChooserResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // A missing trace-params entry throws here, before any event is sent or any screen is
        // opened.
        val traceParams = BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.traceParams()) ?: throw IllegalArgumentException()

        if (result.code == 0) {
            // The channel is passed to the event as read, with no null check.
            val uploadDoneSendChannel = BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.uploadDoneChannel())
            ClassRegistry.require(UgcEventSender::class.java, 456, 1).send(
                UgcEvent(
                    eventType = 2,
                    traceId = traceParams.traceId,
                    channel = uploadDoneSendChannel,
                    ugcType = traceParams.ugcType
                )
            )
        }

        // Everything below runs only when isSuccess holds, so codes 0 and -2 reach the when below
        // only in that case.
        if (!result.isSuccess) {
            activity.finish()
            return
        }

        val ugcType = traceParams.ugcType
        val traceId = traceParams.traceId
        val clickBy = traceParams.clickBy

        // -1: media picked, 0: cancelled by the user, -2: failed
        when (result.code) {
            -1 -> {
                val data = result.data ?: throw IllegalArgumentException()

                val selectedMedia = data.items

                // Each picked item keeps its file path and MIME type, and the two extra arguments
                // are passed as empty strings.
                val mediaItems = selectedMedia.map { item ->
                    MediaItem.create(item.filePath, item.mimeType, "", "")
                }

                // Only an exact "image/gif" MIME type matches. If one GIF is found, the whole
                // selection, non-GIF images included, takes the publish path.
                val gifMedia = mediaItems.find { it.mimeType == "image/gif" }

                // A GIF in the selection skips editing and goes straight to publishing
                gifMedia?.let {
                    // The items are rebuilt with the three-argument create from path and MIME
                    // type, then wrapped as EffectMediaItem for the publish params.
                    val editorMediaItems =
                        mediaItems.map {
                            MediaItem.create(it.path, it.mimeType, "")
                        }

                    // This helper is tagged "old_next" and gets an elapsed-time mark under
                    // ugc_publish_page_enter_start_time, so the publish page's entry events carry
                    // this start point.
                    val mergedEventParamHelper = EventParamHelper(helper, "old_next")

                    UgcEventUtils.markElapsedTime(
                        mergedEventParamHelper,
                        "ugc_publish_page_enter_start_time"
                    )
                    mergedEventParamHelper.put("ugc_publish_page_enter_from", "media_chooser")
                    mergedEventParamHelper.put("ugc_publish_type", ugcType.publishType)
                    mergedEventParamHelper.put("ugc_click_by", clickBy)

                    ClassRegistry.require(PublishParamsService::class.java, 420, 2)
                        .publish(
                            activity,
                            traceParams,
                            UgcPublishPicturesParams(
                                BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.titleBean()),
                                BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.groupPermission()),
                                publishRestrictBean = BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.restrictBean()),
                                guide = BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.pageGuide()),
                                effectMediaItems = editorMediaItems.map { EffectMediaItem(it) }
                            ),
                            passThroughBundle,
                            mergedEventParamHelper
                        )

                    // Returning here keeps a GIF selection from also opening an editor below.
                    return
                }

                // The editor paths use a helper keyed by clickBy rather than the "old_next" tag of
                // the GIF path.
                val mergedEventParamHelper = EventParamHelper(helper, clickBy)
                mergedEventParamHelper.put("ugc_publish_type", ugcType.publishType)
                mergedEventParamHelper.put("ugc_click_by", clickBy)
                mergedEventParamHelper.put("enter_page", "album")
                // Music survives only if the challenge has type "song" and its music is local. For
                // example, a "song" challenge whose music is not local leaves music null, and so
                // does any other challenge type.
                var music = BundleExtras.get(passThroughBundle, UgcBundleKeys.Keys.challenge())?.takeIf { it.type == "song" }?.music
                music = music?.takeIf {
                    it.isLocal()
                }

                // VeLite needs both the setting and exactly one item, so two picked images go to
                // the simple editor even when VeLite is enabled.
                if (UgcSettings.holder.shouldUseVeLite() && mediaItems.size == 1) {
                    // The coroutine is launched and execute returns at once, so the editor opens
                    // after this method has finished.
                    GlobalScope.launch(ThreadPools.main()) {
                        val path = mediaItems.first().path

                        // The editor model is built from the image path with the background music
                        // attached before insertion, all on the IO pool. The returned id is what
                        // the VeLite editor loads.
                        val dataModelId = withContext(ThreadPools.io()) {
                            ClassRegistry.require(EditorStateStore::class.java, 453, 2).insertModel(
                                createFromImage(path)
                                    .also { it.backgroundMusic = music }
                            )
                        }

                        // The VeLite editor starts with no pin locations and is told to continue
                        // with VELitePictureEditToPublishStrategy, passed by class name.
                        ClassRegistry.require(VeLiteImageEditService::class.java, 440, 2).edit(
                            activity,
                            ImageEditInputParams(
                                dataModelId = dataModelId,
                                traceId = traceId,
                                pinLocation = listOf()
                            ),
                            mergedEventParamHelper,
                            passThroughBundle,
                            VELitePictureEditToPublishStrategy::class.java.name
                        )
                    }

                    return
                }

                // Music reaches the simple editor only when shouldUseMusicForEdit is on; otherwise
                // null is passed even if a local song was found.
                val editParams = UgcEditPictureParams(
                    mediaItems,
                    music.takeIf { UgcSettings.holder.shouldUseMusicForEdit() },
                    listOf(),
                    -1L,
                    false
                )
                // After editing, the simple editor continues with
                // SimplePictureEditToPublishStrategy, named by its class name.
                ClassRegistry.require(SimpleEditService::class.java, 401, 2).edit(
                    activity,
                    editParams,
                    mergedEventParamHelper,
                    passThroughBundle,
                    SimplePictureEditToPublishStrategy::class.java.name
                )
            }
            0 -> {
                // A cancel only logs a "cancel"/"user_cancel" result event; this branch does not
                // finish the activity.
                UgcEventUtils.sendEvent(
                    ContentChooseResultEvent(
                        "cancel",
                        "user_cancel",
                        clickBy,
                        ugcType.publishType,
                        null,
                        null,
                        null,
                        0,
                        null,
                        traceId
                    ),
                    activity
                )
            }

            -2 -> {
                // Same event shape as the cancel branch but with "fail" in both reason fields; the
                // activity is again left open.
                UgcEventUtils.sendEvent(
                    ContentChooseResultEvent(
                        "fail",
                        "fail",
                        clickBy,
                        ugcType.publishType,
                        null,
                        null,
                        null,
                        0,
                        null,
                        traceId
                    ),
                    activity
                )
            }
        }
    }
}
