/*
 * Finishes an image edit and hands the result to the next page. startNextPage runs on the main
 * thread. It captures the cover frame, renders the text layer to a PNG on the IO pool, merges that
 * layer onto the cover and saves the merged PNG. It then builds an ImageEditResult that lists the
 * applied effects and passes it to a NextStrategy named in the activity's bundle. A loading
 * indicator covers the whole sequence and is dismissed before the result is sent, or early if no
 * frame can be captured.
 */
package com.bytedance.i18n.ugc.velite.image.editor.helper

import android.app.Activity
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.getEffectStickers
import com.bytedance.i18n.mediaedit.editor.model.TextSticker
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.storage.mediastore.saveToFile
import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.event.tech.MediaQualityTrackEvent
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyBundleHelper
import com.bytedance.i18n.ugc.utils.getImageSize
import com.bytedance.i18n.ugc.ve.editor.text.toVEEffects
import com.bytedance.i18n.ugc.velite.image.editor.EditorActivity
import com.bytedance.i18n.ugc.velite.image.editor.ImageEditResult
import com.bytedance.i18n.ugc.velite.image.editor.utils.BitmapCombineUtils
import com.bytedance.i18n.ugc.velite.image.editor.utils.toFilterEffect
import com.bytedance.i18n.ugc.velite.image.editor.utils.toStickerEffect
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.util.FileUtils
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.dismissLoading
import com.ss.android.uilib.base.showLoading
import com.ss.android.utils.JsonUtils2
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun EditorActivity.startNextPage() {
    launch(ThreadPools.main()) {
        showLoading()
        // A null frame ends the whole flow, so the loading indicator has to be dismissed here; the
        // later dismissLoading call is never reached on this path.
        val cover = mLiteMediaEditor.captureFrame(-1) ?: run {
            dismissLoading()
            return@launch
        }
        val stickerData = mGestureLayerComponent.gestureState().textBlockBeans()?.let { JsonUtils2.toJson(it) }
        val textEditBitmapFile = getTextBitmapFile()
        // A text sticker is recorded only when both the serialized text blocks and their rendered
        // bitmap exist; if either is missing, no text sticker is recorded, even when the other one
        // is present.
        if (stickerData != null && textEditBitmapFile != null) {
            mLiteMediaEditor.setTextSticker(stickerData, TextSticker(textEditBitmapFile.second.absolutePath, 1.0f))
        } else {
            mLiteMediaEditor.setTextSticker(null, null)
        }

        // Save the bitmap to file
        val saveResult = combineCoverAndSaveFile(cover, textEditBitmapFile?.first)
        mLiteMediaEditor.updateCoverTime(mEditorPageViewModel.editorState.coverTime)
        // The result is built from the file on disk, so its reported width and height are read
        // back from the saved PNG.
        val imageEditResult = createEditResult(saveResult.second)
        MediaQualityTrackEvent.trackImage(
            mEditorPageViewModel.editorState.workspaceId,
            "ve_image_edit",
            imageEditResult.mediaItem.path
        )
        dismissLoading()

        // The activity is passed twice: as EditorActivity to read the strategy name and the
        // pass-through bundle, and as FragmentActivity for the strategy to run against.
        sendResult(
            this@startNextPage,
            this@startNextPage,
            imageEditResult,
            addMusicParams(this@startNextPage, eventParamHelper)
        )
    }
}

/**
 * Writes the music fields into the caller's helper in place, since apply returns the same
 * instance. music_id falls back to 0 when there is no data model or no background music, and
 * music_position may be null.
 */
private fun addMusicParams(activity: EditorActivity, eventParamHelper: EventParamHelper): EventParamHelper {
    return eventParamHelper.apply {
        val model = activity.mLiteMediaEditor.dataModel
        putString("ugc_publish_page_enter_from", "velite_image_editor")
        putLong("music_id", model?.backgroundMusic?.id ?: 0L)
        putString("music_position", activity.mMusicComponent.musicState.musicResult.value?.origin?.value)
    }
}

/**
 * Effects are gathered in order: state effects without the "source_editor" or
 * "source_velite_editor" tags, then data-model stickers, then text blocks re-tagged
 * "source_velite_editor", then the selected filter, then a crop marker. Removing those two sources
 * before re-adding this editor's own effects keeps them from appearing twice when the state
 * already holds them. Width and height become 0 when getImageSize returns null.
 */
private fun EditorActivity.createEditResult(coverFile: File): ImageEditResult {
    val imageInfo = getImageSize(coverFile.absolutePath)
    val mediaItem = MediaItem.create(
        coverFile.absolutePath,
        "image/png",
        coverFile.absolutePath,
        width = imageInfo?.first ?: 0,
        height = imageInfo?.second ?: 0
    )
    val effects = ArrayList<UgcVEEffect>()
    val editorDataModel = mLiteMediaEditor.dataModel
    mEditorPageViewModel.editorState.effects
        .filterNot {
            it.effectSource == "source_editor" ||
                it.effectSource == "source_velite_editor"
        }
        .let { effects.addAll(it) }

    // Add stickers
    editorDataModel?.let { editedData ->
        effects.addAll(editedData.getEffectStickers().map { it.toStickerEffect() })
    }

    // Add text
    mGestureLayerComponent.gestureState().textBlockBeans().orEmpty().let { textsInfo ->
        textsInfo.map { it.toVEEffects() }
            .filterNotNull()
            .flatten()
            .map { it.copy(effectSource = "source_velite_editor") }
            .let { effects.addAll(it) }
    }

    // Add filter
    mFilterComponent.filterViewModel.selectedFilter.value?.let { effects.add(it.effectModel.toFilterEffect()) }
    // Add crop
    if (dirty) {
        // The crop entry carries only a type and a source and no crop values; it records only that
        // dirty was set.
        effects.add(
            UgcVEEffect("crop", null, null, null, null, null, null, "source_velite_editor")
        )
    }
    return ImageEditResult(
        mediaItem,
        effects,
        mEditorPageViewModel.editorState.coverTime,
        mMusicComponent.musicState.musicResult.value?.music
    )
}

private fun sendResult(
    editorActivity: EditorActivity,
    activity: FragmentActivity,
    result: ImageEditResult,
    eventParamHelper: EventParamHelper
) {
    // There is no default: a missing strategy name throws instead of closing the page.
    val next = StrategyBundleHelper.getNextStrategyName(editorActivity)
        ?: throw IllegalArgumentException("next strategy not found")
    val strategyClassName = GetResultStrategy::class.java.name
    // When the name matches GetResultStrategy's own class, an anonymous subclass is used directly.
    // Otherwise the registered NextStrategy whose runtime class name equals the name is chosen. No
    // match throws an exception that names the result type and the strategy.
    val nextStrategy = if (strategyClassName != next) {
        ClassRegistry.getServices(NextStrategy::class.java, 10, 29).asSequence().find {
            it.javaClass.name == next
        } as? NextStrategy<ImageEditResult> ?: throw IllegalArgumentException("${ImageEditResult::class}; ${next}")
    } else {
        object : GetResultStrategy<ImageEditResult>() {}
    }

    nextStrategy.execute(
        activity,
        NextStrategyResult(resultCode = Activity.RESULT_OK, result = result),
        eventParamHelper,
        (editorActivity.intent.getPassThroughBundle() ?: editorActivity.getPassThroughBundle()).apply {
            BundleExtras.putExtra(this, UgcBundleKeys.extraKey(), null)
        }
    )
}

/**
 * Renders the gesture layer and writes it as a UUID-named PNG in the workspace's text bitmap
 * directory. Returns null when there is no bitmap or when creating or writing the file throws. In
 * that case startNextPage records no text sticker and merges nothing onto the cover.
 */
suspend fun EditorActivity.getTextBitmapFile(): Pair<Bitmap, File>? {
    return withContext(ThreadPools.io()) {
        val bitmap = mGestureLayerComponent.loadBitmap() ?: return@withContext null
        try {
            val file = FileUtils.createFile(
                WorkspacePaths.textBitmapDir(mEditorPageViewModel.editorState.workspaceId),
                "${UUID.randomUUID()}.png"
            )
            bitmap.saveToFile(file, ThreadPools.io(), Bitmap.CompressFormat.PNG)
            bitmap to file
        } catch (e: Throwable) {
            null
        }
    }
}

/**
 * Unlike getTextBitmapFile, file errors here are not caught, so they propagate into the coroutine
 * in startNextPage before dismissLoading runs. The returned bitmap is the one actually written:
 * either the merged image or the plain cover.
 */
suspend fun EditorActivity.combineCoverAndSaveFile(
    cover: Bitmap,
    textBitmap: Bitmap?
): Pair<Bitmap, File> {
    return withContext(ThreadPools.io()) {
        val outputFile = FileUtils.createFile(
            WorkspacePaths.coverDir(mEditorPageViewModel.editorState.workspaceId),
            "${UUID.randomUUID()}.png"
        )

        // Falls back to the plain cover when there is no text layer or combining fails
        val combinedBitmap = textBitmap?.let { BitmapCombineUtils.combine(cover, it) } ?: cover

        combinedBitmap.saveToFile(outputFile, ThreadPools.io(), Bitmap.CompressFormat.PNG)
        combinedBitmap to outputFile
    }
}
