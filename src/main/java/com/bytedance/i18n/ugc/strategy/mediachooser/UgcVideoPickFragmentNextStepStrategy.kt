/*
 * Handles a video picked in the media chooser. It checks the result code and items, reports pick
 * failures, builds a MediaItem from the first chosen item and fills event params with timing and
 * trace fields. It then switches the bundle's trace params to VE_LITE_VIDEO, stores an editor
 * model, optionally with a local challenge song, and opens the VE lite editor on a background
 * coroutine. UgcLiteEditGoToPostStrategy's class name is given as the next step.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.mediaedit.editor.createFromVideo
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.edit.veedit.UgcLiteEditGoToPostStrategy
import com.bytedance.i18n.ugc.velite.video.editor.VELiteVideoEditServiceInputParams
import com.bytedance.i18n.ugc.velite.video.editor.VeLiteEditor
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.bundle.get
import com.ss.android.article.ugc.bean.bundle.set
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.mediapick.MediaPickReporter
import com.ss.android.article.ugc.vemaker.music.isLocal
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 处理选择视频后的回调。
 */
@ServiceBinding(value = NextStrategy::class)
class UgcVideoPickFragmentNextStepStrategy : NextStrategy<MediaChooserResult> {

    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<MediaChooserResult>,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // A failed result finishes before the trace params are read, so a missing traceParams
        // entry only throws on success.
        if (!result.isSuccess) {
            activity.finish()
            return
        }
        val ugcTraceParams = (passThroughBundle.get(UgcBundleKeys.keys.traceParams)) ?: throw IllegalArgumentException()

        val ugcType = ugcTraceParams.ugcType

        val traceId = ugcTraceParams.traceId

        val clickBy = ugcTraceParams.clickBy

        // RESULT_OK continues. A code of -2 is reported as "list is null or empty", and any other
        // code as "user cancel". Both failure paths return without finishing the activity.
        when (result.resultCode) {
            Activity.RESULT_OK -> {}
            -2 -> {
                MediaPickReporter.reportPickFailure(activity, ugcType, clickBy, traceId, "list is null or empty")
                return
            }
            else -> {
                MediaPickReporter.reportPickFailure(activity, ugcType, clickBy, traceId, "user cancel")
                return
            }
        }

        val curResult = result.data
        // get mediaItemList
        val resultList = curResult?.items
        // Unlike the reported failures above, a null result or an empty item list finishes the
        // activity.
        if (curResult == null || resultList.isNullOrEmpty()) {
            activity.finish()
            return
        }

        val startTime = SystemClock.elapsedRealtime()
        val params = EventParamHelper(eventParamHelper, "local_media")
        params.put("ugc_publish_page_enter_from", "old_media_chooser")
        params.put("ugc_publish_page_enter_start_time", startTime)

        // Only the first item is used. Any non-video item yields null, and a missing duration
        // becomes 0L.
        fun getMediaItem(): MediaItem? {
            val item = resultList.firstOrNull()
            return if (item is MediaChooserVideoResultItem) {
                MediaItem.create(
                    filePath = item.filePath,
                    mimeType = item.mimeType,
                    "",
                    isShot = item.fromCamera,
                    duration = item.duration ?: 0L
                )
            } else {
                null
            }
        }
        val mediaItem = getMediaItem()
        // A non-video first item is reported with the same "list is null or empty" reason as code
        // -2, and the activity stays open.
        if (mediaItem == null) {
            MediaPickReporter.reportPickFailure(activity, ugcType, clickBy, traceId, "list is null or empty")
            return
        }

        UgcEventUtils.markElapsedTime(params, "ugc_call_jump_to_edit_time")
        UgcEventUtils.markElapsedTime(params, "ugc_publish_page_enter_start_time")
        params.put("ugc_publish_page_enter_from", "media_chooser")
        // ugcTraceParams is still the original local value, so these fields describe the type as
        // chosen, not VE_LITE_VIDEO.
        params.put("ugc_publish_type", ugcType.publishType)
        params.put("ugc_click_by", clickBy)
        params.put("click_by", clickBy)
        params.put("trace_id", traceId)

        // The bundle is updated before the coroutine starts, so the editor and later strategies
        // see VE_LITE_VIDEO.
        passThroughBundle.set(UgcBundleKeys.keys.traceParams, ugcTraceParams.copy(ugcType = UgcType.VE_LITE_VIDEO))

        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            // jump to edit
            val showMatchedSound = UgcSettings.holder.isVeMakerWithMusicAttchEnabled()
            // Music is attached only when the setting is on, the challenge has type "song" and its
            // music is local. In every other case setMusic gets null.
            val selectedMusic = if (showMatchedSound) {
                passThroughBundle.get(UgcBundleKeys.keys.challenge)?.takeIf { it.type == "song" }
                    ?.music?.takeIf { it.isLocal() }
            } else {
                null
            }
            val stateStore = ClassRegistry.require(EditorStateStore::class.java, 453, 2)
            // The model is built from the media item's path and duration. The id returned by
            // insertModel is the only link to it that is passed to the editor.
            val id = stateStore.insertModel(createFromVideo(mediaItem.path, mediaItem.duration).also {
                it.setMusic(selectedMusic)
            })
            val videoEditServiceInputParams = VELiteVideoEditServiceInputParams(
                id,
                traceId,
                disableEdit = false
            )
            // The post step is passed to the editor as a class-name string, not as an instance.
            val className = UgcLiteEditGoToPostStrategy::class.java.name
            ClassRegistry.require(VeLiteEditor::class.java, 439, 3)
                .requestVELiteVideoEditor(activity, videoEditServiceInputParams, params, passThroughBundle, className)
        }
    }
}
