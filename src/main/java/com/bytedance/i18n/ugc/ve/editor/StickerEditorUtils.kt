/*
 * Moves text and image stickers stored in an editor's data model into live editor stickers, and
 * mirrors them onto a gesture layer. The apply functions extract models relative to the preview
 * rectangle and add each sticker to the editor, then push its transform. For stickers that get
 * synced, the sync functions measure the sticker through computeStickerSize and register a
 * StickerBean. Afterwards the stored sticker data is cleared and the gesture component is reset.
 */
package com.bytedance.i18n.ugc.ve.editor

import android.content.Context
import android.graphics.Rect
import com.bytedance.i18n.mediaedit.editor.ImageEditor
import com.bytedance.i18n.mediaedit.editor.MediaEditor
import com.bytedance.i18n.mediaedit.editor.model.BaseStickerModel
import com.bytedance.i18n.mediaedit.editor.model.ImageStickerModel
import com.bytedance.i18n.mediaedit.editor.model.TextStickerModel
import com.bytedance.i18n.ugc.gesture.GestureHost
import com.bytedance.i18n.ugc.gesture.GestureLayer
import com.bytedance.i18n.ugc.gesture.geometry.StickerBean
import com.bytedance.i18n.ugc.ve.editor.sticker.TextStickerConverter
import com.ss.android.utils.toJson
import kotlin.math.roundToInt

/**
 * 判断指定图片编辑器内是否有文字或贴纸内容。
 */
fun hasTextContent(imageEditor: ImageEditor): Boolean {
    // A missing data model counts as no content; otherwise non-empty text JSON or non-empty
    // sticker JSON is enough.
    val dataModel = imageEditor.editorDataModel ?: return false
    return !dataModel.textModelJson.isNullOrEmpty() || !dataModel.stickerJson.isNullOrEmpty()
}

/**
 * 判断指定编辑器内是否有文字或贴纸内容。
 */
fun hasTextContent(mediaEditor: MediaEditor): Boolean {
    val dataModel = mediaEditor.editorDataModel ?: return false
    return !dataModel.textModelJson.isNullOrEmpty() || !dataModel.stickerJson.isNullOrEmpty()
}

/**
 * 将绘图编辑贴纸同步到手势贴纸
 */
fun ImageEditor.syncStickerGesture(gestureLayer: GestureLayer, stickerModel: BaseStickerModel) {
    // Nothing is added if the size cannot be measured. The size is rounded to whole pixels and
    // scale is sent as 1.0, so the gesture layer uses that size as it is. Rotation is negated, as
    // in the converters.
    val size = computeStickerSize(this, stickerModel) ?: return
    gestureLayer.addSticker(
        StickerBean(
            id = stickerModel.id,
            width = size.first.roundToInt(),
            height = size.second.roundToInt(),
            offsetX = stickerModel.offsetX,
            offsetY = stickerModel.offsetY,
            scale = 1.0f,
            rotation = -stickerModel.rotation
        )
    )
}

/**
 * 将绘图编辑贴纸同步到手势贴纸
 */
fun MediaEditor.syncMediaStickerGesture(gestureLayer: GestureLayer, stickerModel: BaseStickerModel) {
    val sizeWithRenderer = computeStickerSize(this, stickerModel) ?: return
    val size = sizeWithRenderer.first to sizeWithRenderer.second
    // Image stickers get a renderer size with their scale divided out: a measured 300 by 200 at
    // scale 1.5 becomes 200 by about 133. Text stickers pass the measured size unchanged.
    val rendererSize =
        if (stickerModel is ImageStickerModel) Pair(size.first / stickerModel.scale, size.second / stickerModel.scale)
        else size
    // The renderer size is updated before the gesture sticker is added, while the gesture bean
    // keeps the measured size.
    updateSticker(stickerModel.id, targetRendererSize = rendererSize)
    gestureLayer.addSticker(
        StickerBean(
            id = stickerModel.id,
            width = size.first.roundToInt(),
            height = size.second.roundToInt(),
            offsetX = stickerModel.offsetX,
            offsetY = stickerModel.offsetY,
            scale = 1.0f,
            rotation = -stickerModel.rotation
        )
    )
}

/**
 * 将编辑数据中的文字和图片贴纸应用到图片编辑器中，并清空原始贴纸数据
 */
fun applyStickersToImageEditor(
    imageEditor: ImageEditor,
    gestureComponent: GestureHost,
    previewRect: Rect
) {
    val dataModel = imageEditor.editorDataModel ?: return
    val allTextModels = extractTextEditModels(dataModel, previewRect)
    val stickers = extractImageStickers(dataModel, previewRect)
    // With nothing to apply, the function returns without clearing the source data or resetting
    // the gesture component.
    if (allTextModels.isNullOrEmpty() && stickers.isNullOrEmpty()) {
        return
    }
    val gestureLayer = gestureComponent.gestureLayer

    // 文本贴纸
    allTextModels?.forEach {
        val textStickerParams = TextStickerConverter.toTextStickerParams(it, previewRect.width())
        // Text models that cannot be converted are skipped silently. The rest keep their alpha,
        // layer, scale, rotation and offsets before becoming normal text stickers.
        if (textStickerParams == null) {
            // skip
        } else {
            val stickerModel = TextStickerModel(
                params = textStickerParams,
                textModelJson = it.toJson()
            ).apply {
                alpha = it.alpha
                layerWeight = it.layerWeight
                scale = it.scale
                rotation = it.rotation
                offsetX = it.offsetX
                offsetY = it.offsetY
            }.toNormalTextStickerModel()
            // Text stickers get no gesture layer entry here; only image stickers are synced below.
            imageEditor.addNormalTextSticker(stickerModel, false)
        }
    }
    // 图片贴纸
    stickers?.forEach {
        val stickerModel = imageEditor.addImageSticker(it, false)
        if (stickerModel == null) {
            // skip
        } else {
            imageEditor.updateSticker(stickerModel.id, it.alpha)
            imageEditor.syncStickerGesture(gestureLayer, stickerModel)
        }
    }
    // clear origin stickers
    dataModel.textModelJson = null
    dataModel.textSticker = null
    dataModel.stickerJson = null
    gestureComponent.reset()
}

/**
 * 将编辑数据中的文字和图片贴纸应用到媒体编辑器中，并清空原始贴纸数据
 */
fun applyStickersToMediaEditor(
    context: Context,
    mediaEditor: MediaEditor,
    gestureComponent: GestureHost,
    previewRect: Rect,
    isImageEditor: Boolean = false
) {
    val dataModel = mediaEditor.editorDataModel ?: return
    val allTextModels = extractTextEditModels(dataModel, previewRect)
    val stickers = extractImageStickers(dataModel, previewRect)
    if (allTextModels.isNullOrEmpty() && stickers.isNullOrEmpty()) {
        return
    }
    val gestureLayer = gestureComponent.gestureLayer

    // 文本贴纸
    allTextModels?.forEach {
        val textStickerParams = TextStickerConverter.toTextStickerParams(it, previewRect.width())
        if (textStickerParams == null) {
            // skip
        } else if (isImageEditor) {
            val stickerModel = TextStickerModel(
                params = textStickerParams,
                textModelJson = it.toJson()
            ).apply {
                alpha = it.alpha
                layerWeight = it.layerWeight
                scale = it.scale
                rotation = it.rotation
                offsetX = it.offsetX
                offsetY = it.offsetY
            }.toNormalTextStickerModel()
            mediaEditor.addNormalTextSticker(stickerModel)
        } else {
            val json = it.toJson()
            val stickerModel = mediaEditor.addTextSticker(textStickerParams, json)
            if (stickerModel == null) {
                // skip
            } else {
                mediaEditor.updateSticker(
                    stickerModel.id, it.alpha, it.layerWeight, it.scale,
                    it.rotation, Pair(it.offsetX, it.offsetY)
                )
                mediaEditor.syncMediaStickerGesture(gestureLayer, stickerModel)
            }
        }
    }
    // 图片贴纸
    if (stickers != null) {
        stickers.forEach {
            val stickerModel = mediaEditor.addImageSticker(it.imagePath, it.width, it.height)
            if (stickerModel == null) {
                // skip
            } else {
                mediaEditor.updateSticker(
                    stickerModel.id, it.alpha, it.layerWeight, it.scale, it.rotation,
                    Pair(it.offsetX, it.offsetY)
                )
                mediaEditor.syncMediaStickerGesture(gestureLayer, stickerModel)
            }
        }
        // Refresh runs once after all image stickers have been added, and only when the sticker
        // list is non-null, so a text-only apply does not call it here.
        mediaEditor.refresh()
    }
    // clear origin stickers
    mediaEditor.setTextModelJson(null)
    mediaEditor.setTextSticker(null)
    mediaEditor.setStickerJson(null)
    gestureComponent.reset()
}
