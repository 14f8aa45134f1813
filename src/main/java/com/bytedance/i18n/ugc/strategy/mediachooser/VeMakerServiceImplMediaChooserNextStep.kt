/*
 * Takes the media chooser's result and sends the user on to the next screen. It reads the trace
 * params from the pass-through bundle and reports a finished pick when the result code is 0. A
 * failed or empty result finishes the activity. For sticker, filter and style challenges, the ugc
 * type is switched by the kind of the first picked item and written back into the bundle. On an io
 * coroutine, picture, gallery and template types each take their own MediaChooserRouter route,
 * while videos either go straight to edit or get an editor state saved and the trim screen
 * launched; the shared bundle and helper carry every change forward.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.mediaedit.editor.createFromVideo
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.videotrim.VideoTrimToEditStrategy
import com.bytedance.i18n.ugc.videotrim.service.VideoTrimParams
import com.bytedance.i18n.ugc.videotrim.service.VideoTrimService
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getOrNull
import com.ss.android.article.ugc.bean.bundle.put
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(NextStrategy::class)
class VeMakerServiceImplMediaChooserNextStep : NextStrategy<MediaChooserResult> {

    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // Missing trace params throw before anything else runs, so no event is sent and the
        // activity is not finished.
        val traceParams = passThroughBundle.getOrNull(
            UgcBundleKeys.traceParamsKey(),
        ) ?: throw IllegalArgumentException("no_trace")

        // The event is sent whenever the code is 0, before success and data are checked, and
        // carries the ugc type from before any challenge switch.
        if (result.code == 0) {
            val channel = passThroughBundle.getOrNull(UgcBundleKeys.uploadDoneChannelKey())
            ClassRegistry
                .require(UgcEventSender::class.java, 456, 1)
                .send(
                    UgcEvent(
                        2,
                        traceParams.traceId,
                        channel = channel,
                        ugcType = traceParams.ugcType
                    )
                )
        }

        val data = result.data

        // A failed result, or one with no data, closes the chooser screen without routing
        // anywhere.
        if (!result.isSuccess || data == null) {
            activity.finish()
            return
        }

        val list = data.items
        // A null or empty item list is handled the same way as a failed result.
        if (list.isNullOrEmpty()) {
            activity.finish()
            return
        }

        // Stays null unless a sticker, filter or style challenge switches the type below.
        var firstPickTraceParams: UgcTraceParams? = null

        // sticker, filter and style challenges take their ugc type from the first picked item
        val challenge = passThroughBundle.getOrNull(UgcBundleKeys.challengeKey())
        val challengeType = challenge?.type
        if (challengeType == "sticker" || challengeType == "filter"
            || challengeType == "style"
        ) {
            // Only the first item decides: a picture gives VE_PICTURE_SHOOT, a video gives
            // VE_VIDEO_SHOOT, and any other item kind returns from execute at once.
            val item = list[0]
            val ugcType = when (item) {
                is MediaChooserPictureResultItem -> UgcType.VE_PICTURE_SHOOT
                is MediaChooserVideoResultItem -> UgcType.VE_VIDEO_SHOOT
                else -> return
            }
            firstPickTraceParams =
                traceParams.copy(ugcType = ugcType)
            // Writing the copy back under the same key means every route below reads the switched
            // type from the bundle, not the original one.
            passThroughBundle.put(UgcBundleKeys.traceParamsKey(), firstPickTraceParams)
            helper.addParam("publish_type", firstPickTraceParams.publishType)
            helper.addParam("ugc_publish_type", firstPickTraceParams.publishType)
        }

        // the switched ugc type wins over the original one
        val ugcType = firstPickTraceParams?.ugcType ?: traceParams.ugcType

        // Any of these types goes to template edit; VE_TEMPLATE_VIDEO is not in the set and takes
        // its own branch first.
        val templateUgcTypes = setOf(
            UgcType.VE_TEMPLATE_BG,
            UgcType.VE_TEMPLATE_BG_STATIC,
            UgcType.VE_TEMPLATE_BG_STATIC_PHOTO,
            UgcType.VE_TEMPLATE_BG_STATIC_VIDEO,
            UgcType.VE_TEMPLATE_BG_DYNAMIC
        )

        // Routing runs on the io pool in GlobalScope, so execute returns before the next screen
        // starts and the coroutine is not bound to the activity's lifecycle.
        GlobalScope.launch(ThreadPools.io()) {
            when (ugcType) {
                // Each branch adds ugc_publish_type for the chosen type and returns, so only types
                // not matched here reach the video steps below.
                UgcType.VE_PICTURE_SHOOT, UgcType.IMAGE_GALLERY -> {
                    helper.addParam("ugc_publish_type", ugcType.publishType)
                    MediaChooserRouter.dispatchChooserResult(activity, data, passThroughBundle, helper)
                    return@launch
                }
                UgcType.VE_TEMPLATE_VIDEO -> {
                    // mv模板
                    helper.addParam("ugc_publish_type", ugcType.publishType)
                    MediaChooserRouter.routeToMvTemplate(
                        activity,
                        data,
                        passThroughBundle,
                        helper
                    )
                    return@launch
                }
                in templateUgcTypes -> {
                    // 普通模板
                    helper.addParam("ugc_publish_type", ugcType.publishType)
                    MediaChooserRouter.routeToTemplateEdit(
                        activity,
                        data,
                        passThroughBundle,
                        helper
                    )
                    return@launch
                }
                // default is video
                else -> {}
            }

            // Everything left is treated as video; a first item that is not a video, or has a null
            // duration, throws with the item's text.
            val firstItem = list.first()
            val videoDuration = (firstItem as? MediaChooserVideoResultItem)?.duration
                ?: throw IllegalArgumentException(firstItem.toString())
            // The setting is in seconds and is scaled to milliseconds here; with a 60-second
            // setting the limit is 60000, so a 45000 video goes to edit and a 90000 one goes on.
            if (videoDuration <= UgcSettingsReader.instance.maxUntrimmedVideoSeconds * 1000) {
                // short enough, no trim needed
                helper.addParam("ugc_publish_type", ugcType.publishType)
                MediaChooserRouter.routeToVideoEdit(
                    activity,
                    data,
                    passThroughBundle,
                    helper
                )
                return@launch
            }

            // With the skip setting on, long videos also go straight to edit without trimming.
            if (UgcSettings.instance.skipVideoTrim) {
                helper.addParam("ugc_publish_type", ugcType.publishType)
                MediaChooserRouter.routeToVideoEdit(
                    activity,
                    data,
                    passThroughBundle,
                    helper
                )
                return@launch
            }

            // save editor state
            val veStateId = withContext(ThreadPools.main()) {
                // The editor state is built from the first video's path and duration and stored on
                // the main pool, and the io coroutine waits for the returned id.
                ClassRegistry.require(EditorStateStore::class.java, 453, 2).insertModel(
                    createFromVideo(
                        videoPath = firstItem.filePath,
                        videoDuration = (firstItem as MediaChooserVideoResultItem).duration ?: 0L
                    )
                )
            }
            // The trim service gets the trace id as where it was entered from, the stored state
            // id, and the class name of the strategy that runs after trimming.
            ClassRegistry.require(VideoTrimService::class.java, 12, 2).launchTrim(
                activity = activity,
                trimParams = VideoTrimParams(
                    enterFrom = traceParams.traceId,
                    editorVid = veStateId
                ),
                eventParamHelper = helper,
                passThroughBundle = passThroughBundle.apply {
                    // The state id goes into the same pass-through bundle, so it travels with
                    // everything else to the trim screen and the strategy after it.
                    put(UgcBundleKeys.veStateIdKey(), veStateId)
                },
                nextStrategyKey = VideoTrimToEditStrategy::class.java.name
            )
        }
    }

}
