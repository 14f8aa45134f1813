/*
 * Runs the editor's "next" step on the main dispatcher. It shows loading, renders the text layer
 * to a PNG and sets it as the text sticker, then may seek to the cover time, capture a frame,
 * merge it with that text bitmap and save it. Next it writes the data model to the state store,
 * reports page entry and builds UgcEditVideoParams from the current effects. Finally it adds
 * statistics and hands the result to a NextStrategy chosen by class name. The order matters: the
 * text bitmap must exist before the cover merge, and the cover info must be updated before the
 * model is stored.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor.helper

import android.app.Activity
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.SeekMode
import com.bytedance.i18n.mediaedit.editor.getEffectStickers
import com.bytedance.i18n.mediaedit.editor.model.TextSticker
import com.bytedance.i18n.mediaedit.editor.model.coverChooseName
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyBundleHelper
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorActivity
import com.bytedance.i18n.ugc.velite.video.editor.statistic.reportPublishPageEnter
import com.bytedance.i18n.ugc.velite.image.editor.utils.BitmapCombineUtils
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.toVEEffect
import com.bytedance.i18n.ugc.ve.editor.text.toVEEffects
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.storage.mediastore.MediaStoreHelper
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.article.ugc.bean.bundle.put
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.util.FileUtils
import com.ss.android.article.ugc.util.resumeIfActive
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.dismissLoading
import com.ss.android.uilib.base.showLoading
import com.ss.android.utils.JsonUtils2
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Reads the components' current state each time it is called, so calling it before the cover and
 * sticker updates gives a different effect list.
 */
fun getEditVideoParams(activity: EditorActivity) = buildEditVideoParams(activity)

fun EditorActivity.startNextPage() {
    val activity = this
    // Runs on the main dispatcher; the bitmap helpers switch to the IO context themselves, so UI
    // calls such as showLoading stay on the main thread.
    activity.launch(ThreadPools.mainDispatcher()) {
        val params = activity.editorPageViewModel.traceParams
        activity.showLoading()
        val textEditModel = activity.gestureLayerComponent.gestureState().textBlockBeans()
        val text = textEditModel?.let { JsonUtils2.toJson(it) }
        // Returns null if the gesture layer yields no bitmap or if scaling or saving throws.
        val textPath = getTextBitmapFile(activity)
        // Both values must be present; if there is a text model but the bitmap failed, the sticker
        // is cleared rather than left stale.
        if (text != null && textPath != null) {
            activity.liteMediaEditor.setTextSticker(
                text,
                TextSticker(textPath.second.absolutePath, 1.0f)
            )
        } else {
            activity.liteMediaEditor.setTextSticker(null, null)
        }
        // capture a cover frame unless the cover type is 2
        val coverInfo = activity.liteMediaEditor.dataModel?.coverInfo
        // A missing coverInfo makes the type null, which is not 2, so a frame is still captured at
        // time 0.
        if (coverInfo?.type != 2) {
            // Skips the cover update when the frame capture returns null.
            seekAndAchieveCoverBitmap(activity, coverInfo?.timeStamp ?: 0L)?.let { coverBitmap ->
                val (finalBitmap, coverFile) = combineCoverAndSaveFile(
                    activity,
                    coverBitmap,
                    textPath?.first
                )
                // Only the path and size change; the width and height come from the merged bitmap,
                // so they match the file on disk.
                activity.liteMediaEditor.dataModel?.coverInfo = activity.liteMediaEditor.dataModel?.coverInfo?.copy(
                    path = coverFile.absolutePath,
                    width = finalBitmap.width,
                    height = finalBitmap.height
                )
            }
        }
        activity.liteMediaEditor.dataModel?.let {
            // Runs after the cover update so the stored model holds the new cover path.
            ClassRegistry.require(EditorStateStore::class.java, 453, 2).updateModel(activity.editorPageViewModel.editState.veStateId, it)
        }
        val mediaSize = activity.editorPageViewModel.mediaSize
        reportPublishPageEnter(mediaSize, activity.eventParamHelper, params)
        val editVideoParams = getEditVideoParams(activity)
        activity.dismissLoading()
        val eventParamHelper = withEditStatistics(
            activity,
            activity.eventParamHelper
        )
        // The same activity is passed both as the editor and as the FragmentActivity context used
        // by the strategy.
        openNextPage(activity, activity, editVideoParams, eventParamHelper)
    }
}

private fun buildEditVideoParams(activity: EditorActivity): UgcEditVideoParams {
    val musicSelectResult = activity.mMusicComponent.musicState.musicResult.value
    val selectedMusic = musicSelectResult?.music
    val veStateId = activity.editorPageViewModel.editState.veStateId
    val effects = mutableListOf<UgcVEEffect>()

    // Dropping both editor source tags keeps editor-made effects from appearing twice when the
    // list is rebuilt.
    val firstVEEffects = activity.editorPageViewModel.editState.veEffects.filter {
        // 加入入口原有的 effect， 剔除编辑的 effect，编辑的 effect 在后面添加
        it.effectSource != "source_editor" && it.effectSource != "source_velite_editor"
    }
    effects.addAll(firstVEEffects)

    activity.liteMediaEditor.dataModel?.let { dataModel ->
        val stickers = dataModel.getEffectStickers().map { sticker ->
            sticker.toVEEffect()
        }
        effects.addAll(stickers)
    }

    val textEditModelList = activity.gestureLayerComponent.gestureState().textBlockBeans().orEmpty()
    // One font effect per text block that has a typeface, with no dedup: two blocks sharing a
    // typeface give two entries.
    val fonts = textEditModelList.mapNotNull { textEditModel ->
        textEditModel.typeface?.toVEEffect()
    }
    effects.addAll(fonts)
    // Each block's effects are retagged as source_velite_editor, then flattened and deduplicated
    // by equality after the retag.
    val textEffect = activity.gestureLayerComponent.gestureState().textBlockBeans().orEmpty().map { textEditModel ->
        textEditModel.toVEEffects().orEmpty().map { it.copy(effectSource = "source_velite_editor") }
    }.flatten().distinct()
    effects.addAll(textEffect)

    // filter
    activity.mFilterComponent.filterViewModel.selectedFilter.value?.let {
        val filter = it.effectModel.toVEEffect()
        effects.add(filter)
    }

    // trim
    val isTrim = activity.liteMediaEditor.dataModel?.mediaMeta?.getTrimInfoList()?.firstOrNull() != null
    if (isTrim) {
        effects.add(UgcVEEffect("trim", null, null, null, null, null, null, null, "source_velite_editor"))
    }

    // cover
    activity.liteMediaEditor.dataModel?.coverInfo?.let {
        effects.add(
            UgcVEEffect(
                "cover",
                it.coverChooseName,
                null,
                null,
                null,
                it.type.toString(),
                null,
                "source_velite_editor"
            )
        )
    }

    // The effect list ends up ordered as entry effects, stickers, fonts, text effects, filter,
    // trim, cover.
    return UgcEditVideoParams(
        selectedMusic,
        effects,
        veStateId,
        activity.editorPageViewModel.editState.fromCamera
    )
}

private fun withEditStatistics(
    activity: EditorActivity,
    eventParamHelper: EventParamHelper
) = addEditStatistics(activity, eventParamHelper)

private suspend fun getTextBitmapFile(activity: EditorActivity): Pair<Bitmap, File>? = withContext(ThreadPools.ioContext()) {
    // Returns early before any file is created when there is nothing to capture.
    val captureBitmap = activity.gestureLayerComponent.loadBitmap() ?: return@withContext null
    // Any exception while creating, scaling or saving the file becomes a null result instead of
    // failing the whole flow.
    runCatching {
        val file = FileUtils.subFile(
            WorkspacePaths.textBitmapDir(activity.editorPageViewModel.editState.workspaceId),
            "${UUID.randomUUID()}.png"
        )
        // A zero width would divide by zero below, so degenerate bitmaps are saved unscaled.
        val scaleBitmap = if (captureBitmap.width <= 0 || captureBitmap.height <= 0) {
            captureBitmap
        } else {
            // Scales to a fixed width of 720 while keeping the aspect ratio: 1080x1920 gives a
            // scale of about 0.667 and a height of 1280.
            val scale = 720f / captureBitmap.width.toFloat()
            val targetHeight = captureBitmap.height.toFloat() * scale

            Bitmap.createScaledBitmap(
                captureBitmap,
                720,
                targetHeight.roundToInt(),
                true
            )
        }
        // PNG keeps the text layer's transparency for the later merge with the cover.
        MediaStoreHelper.saveBitmap(scaleBitmap, file, ThreadPools.ioContext(), Bitmap.CompressFormat.PNG)
        Pair(scaleBitmap, file)
    }.getOrNull()
}

private suspend fun combineCoverAndSaveFile(activity: EditorActivity, cover: Bitmap, textBitmap: Bitmap?): Pair<Bitmap, File> {
    val scaleBitmap = withContext(ThreadPools.ioContext()) {
        val file = FileUtils.subFile(
            WorkspacePaths.coverDir(activity.editorPageViewModel.editState.workspaceId),
            "${UUID.randomUUID()}.png"
        )
        // With no text bitmap the raw cover frame is saved as is.
        val final = textBitmap?.let {
            BitmapCombineUtils.combine(cover, it)
        } ?: cover
        MediaStoreHelper.saveBitmap(final, file, ThreadPools.ioContext())
        Pair(final, file)
    }
    return scaleBitmap
}

private fun addEditStatistics(activity: EditorActivity, eventParamHelper: EventParamHelper) = eventParamHelper.apply {
    val dataModel = activity.liteMediaEditor.dataModel
    put("ugc_publish_page_enter_from", "velite_effect_video_editor")
    // 配乐音量
    put("soundtrack_volumn", dataModel?.trackVolumes?.get(1) ?: 1f)
    // 原声音量
    put("original_volumn", dataModel?.trackVolumes?.get(0) ?: 1f)
    // 音乐 Id
    put("music_id", dataModel?.backgroundMusic?.id ?: 0L)
    // 音乐位置
    put("music_position", activity.mMusicComponent.musicState.musicResult.value?.origin?.value)
}

/**
 * Suspends until the seek callback fires; resumeIfActive keeps a late callback from resuming a
 * coroutine that was cancelled.
 */
private suspend fun seekAndAchieveCoverBitmap(activity: EditorActivity, coverTime: Long): Bitmap? = suspendCancellableCoroutine { cancellable ->
    activity.liteMediaEditor.seekTo(coverTime, SeekMode.LAST_SEEK) {
        val coverBitmap = activity.liteMediaEditor.captureFrame(-1)
        cancellable.resumeIfActive(coverBitmap)
    }
}

private fun openNextPage(
    activity: EditorActivity,
    context: FragmentActivity,
    editParams: UgcEditVideoParams,
    eventParamHelper: EventParamHelper
) = activity.runNextStrategy(context, editParams, eventParamHelper)

private fun EditorActivity.runNextStrategy(
    context: FragmentActivity,
    editParams: UgcEditVideoParams,
    eventParamHelper: EventParamHelper
) {
    // Added after addEditStatistics, so this key sits alongside ugc_publish_page_enter_from in the
    // same helper.
    eventParamHelper.put("enter_from", "velite_effect_video_editor")
    val result = VEEditServiceResult(editParams)
    // The strategy name is carried in the activity's bundle; without it navigation cannot continue
    // and an exception is thrown.
    val strategyName = StrategyBundleHelper.getStrategyName(this)
        ?: throw IllegalArgumentException("next strategy not found")
    // look up the registered strategy whose class name matches the requested one
    val next = if (GetResultStrategy::class.java.name != strategyName) {
        // Matches on the exact runtime class name; the cast checks only NextStrategy, not its type
        // argument, and no match throws with both names in the message.
        ClassRegistry.getAll(NextStrategy::class.java, 10, 29).asSequence()
            .firstOrNull { it.javaClass.name == strategyName } as? NextStrategy<VEEditServiceResult>
            ?: throw IllegalArgumentException("${VEEditServiceResult::class}; $strategyName")
    } else {
        // The GetResultStrategy name is handled by a local anonymous subclass instead of a
        // registry lookup.
        object : GetResultStrategy<VEEditServiceResult>() {}
    }

    // Prefers the intent's pass-through bundle and otherwise falls back to the activity-level one.
    val extras = intent.getPassThroughBundle() ?: getPassThroughBundle()
    // Sets the extra key to null in the forwarded bundle before it is passed on.
    extras.put(
        UgcBundleKeys.extraKey(),
        null
    )
    // Always reports RESULT_OK together with the built edit params.
    next.execute(context, NextStrategyResult(Activity.RESULT_OK, result), eventParamHelper, extras)
}
