/*
 * Declares how a screen edits the layers over a single picture. It covers preparing a frame from a
 * path, and adding, copying and replacing stickers and texts. It also covers applying a filter,
 * music or a whole EditorDataModel, and reading the result back as a data model, layer points or a
 * preview bitmap. Layers are addressed by Int index. The copy methods, addTemplateText and
 * applyFilter take a keepLayer flag.
 */
package com.bytedance.i18n.mediaedit.editor

import android.graphics.Bitmap
import android.graphics.Rect
import com.bytedance.i18n.mediaedit.editor.model.BaseStickerModel
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.FilterModel
import com.bytedance.i18n.mediaedit.editor.model.ImageStickerModel
import com.bytedance.i18n.mediaedit.editor.model.NormalTextParam
import com.bytedance.i18n.mediaedit.editor.model.NormalTextStickerModel
import com.bytedance.i18n.mediaedit.editor.model.StickerModel
import com.bytedance.i18n.mediaedit.editor.model.SubText
import com.bytedance.i18n.mediaedit.editor.model.TemplateTextParam
import com.bytedance.i18n.mediaedit.editor.model.TemplateTextStickerModel
import com.ss.android.buzz.BuzzMusic

/**
 * Edits the stickers, texts and filter laid over one picture. NoopStickerEditor is the one the app ships.
 */
interface StickerEditor {
    /**
     * The only member with a default body, which is empty, so implementations need not override
     * it; every other member is abstract.
     */
    fun release() {}

    /**
     * Suspends and returns a Boolean for the given path, which may be null, and index.
     */
    suspend fun prepareFrame(path: String?, index: Int): Boolean

    suspend fun seekTo(timeMs: Long)

    /**
     * Returns null when the implementation has no clip rect to report.
     */
    fun getClipRect(): Rect?

    fun addBaseSticker(index: Int, scale: Float?, layer: Int?, offsetX: Float?, offsetY: Float?, size: Pair<Float, Float>?, position: Pair<Float, Float>?, movable: Boolean, visible: Boolean): BaseStickerModel?

    fun copyImageSticker(sticker: ImageStickerModel, keepLayer: Boolean): ImageStickerModel?

    fun addNormalText(index: Int, param: NormalTextParam): NormalTextStickerModel?

    fun copyNormalText(textSticker: NormalTextStickerModel, keepLayer: Boolean): NormalTextStickerModel?

    fun copyEffectSticker(effectSticker: StickerModel, keepLayer: Boolean): StickerModel?

    fun addTemplateText(index: Int, subText: SubText, keepLayer: Boolean): TemplateTextStickerModel?

    fun replaceTemplateText(index: Int, newTemplateTextParam: TemplateTextParam, text: String?): TemplateTextStickerModel?

    fun copyTemplateText(templateText: TemplateTextStickerModel, keepLayer: Boolean): TemplateTextStickerModel?

    fun applyData(editorDataModel: EditorDataModel, onDone: (() -> Unit)?)

    /**
     * model may be null; keepLayer is the same flag that the copy methods take.
     */
    fun applyFilter(model: FilterModel?, keepLayer: Boolean)

    fun setMusic(music: BuzzMusic?)

    /**
     * Unlike setOnChangeListener, this takes a non-null lambda, so it cannot be cleared by passing
     * null.
     */
    fun setCallback(callback: () -> Unit)

    fun setEnabled(enabled: Boolean)

    fun hasLayer(index: Int): Boolean

    fun canMove(index: Int, forward: Boolean): Boolean

    fun isDataApplicable(editorDataModel: EditorDataModel): Boolean

    fun getDataModel(): EditorDataModel?

    fun setOnChangeListener(callback: (() -> Unit)?)

    /**
     * Returns a nullable FloatArray for the layer at index.
     */
    fun getPoints(index: Int): FloatArray?

    fun getPreviewBitmap(): Bitmap?

    fun selectLayer(index: Int)

    fun clear()

}
