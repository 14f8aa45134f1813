/*
 * Implements StickerEditor as the inert editor returned by
 * NoopMediaEditFactory.createStickerEditor. It holds no layers, data or listeners. Every query
 * returns null or false, and every command does nothing. The keepLayer, movable and visible flags
 * taken by the add and copy methods change nothing, because no sticker is ever made.
 */
package com.bytedance.i18n.mediaedit.noop

import android.graphics.Bitmap
import android.graphics.Rect
import com.bytedance.i18n.mediaedit.editor.StickerEditor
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

class NoopStickerEditor : StickerEditor {
    /**
     * Delegates to StickerEditor's default release; it is the only member here whose behaviour
     * comes from the interface rather than this class.
     */
    override fun release() {
        super.release()
    }

    /**
     * Reports that no frame was prepared for any path or index, and returns without suspending.
     */
    override suspend fun prepareFrame(path: String?, index: Int): Boolean {
        return false
    }

    /**
     * Returns without suspending; no playback position exists.
     */
    override suspend fun seekTo(timeMs: Long) {
        // no op
    }

    /**
     * No clip rect is kept, so this is always null.
     */
    override fun getClipRect(): Rect? {
        return null
    }

    /**
     * The placement, movable and visible arguments are ignored; no base sticker is added.
     */
    override fun addBaseSticker(
        index: Int,
        scale: Float?,
        layer: Int?,
        offsetX: Float?,
        offsetY: Float?,
        size: Pair<Float, Float>?,
        position: Pair<Float, Float>?,
        movable: Boolean,
        visible: Boolean
    ): BaseStickerModel? {
        return null
    }

    /**
     * No copy is made, whatever the value of keepLayer.
     */
    override fun copyImageSticker(
        sticker: ImageStickerModel,
        keepLayer: Boolean
    ): ImageStickerModel? {
        return null
    }

    /**
     * Adding or copying normal text returns null without reading the param or the sticker.
     */
    override fun addNormalText(index: Int, param: NormalTextParam): NormalTextStickerModel? {
        return null
    }

    override fun copyNormalText(
        textSticker: NormalTextStickerModel,
        keepLayer: Boolean
    ): NormalTextStickerModel? {
        return null
    }

    /**
     * Effect stickers are not copied; the result is null for every input.
     */
    override fun copyEffectSticker(
        effectSticker: StickerModel,
        keepLayer: Boolean
    ): StickerModel? {
        return null
    }

    /**
     * Adding, replacing and copying template text all return null.
     */
    override fun addTemplateText(
        index: Int,
        subText: SubText,
        keepLayer: Boolean
    ): TemplateTextStickerModel? {
        return null
    }

    override fun replaceTemplateText(
        index: Int,
        newTemplateTextParam: TemplateTextParam,
        text: String?
    ): TemplateTextStickerModel? {
        return null
    }

    override fun copyTemplateText(
        templateText: TemplateTextStickerModel,
        keepLayer: Boolean
    ): TemplateTextStickerModel? {
        return null
    }

    /**
     * onDone is never invoked, so work chained after applying data does not run.
     */
    override fun applyData(editorDataModel: EditorDataModel, onDone: (() -> Unit)?) {
        // no op
    }

    /**
     * The filter is dropped regardless of keepLayer.
     */
    override fun applyFilter(model: FilterModel?, keepLayer: Boolean) {
        // no op
    }

    /**
     * The music, or null, is discarded.
     */
    override fun setMusic(music: BuzzMusic?) {
        // no op
    }

    /**
     * The callback is dropped uncalled; setOnChangeListener below does the same.
     */
    override fun setCallback(callback: () -> Unit) {
        // no op
    }

    override fun setEnabled(enabled: Boolean) {
        // 空实现
    }

    /**
     * No layer exists, so this is false for every index, and canMove is false in both directions.
     */
    override fun hasLayer(index: Int): Boolean {
        return false
    }

    override fun canMove(index: Int, forward: Boolean): Boolean {
        return false
    }

    /**
     * Rejects every data model, and getDataModel stays null because nothing is ever applied.
     */
    override fun isDataApplicable(editorDataModel: EditorDataModel): Boolean {
        return false
    }

    override fun getDataModel(): EditorDataModel? {
        return null
    }

    override fun setOnChangeListener(callback: (() -> Unit)?) {
        // no op
    }

    /**
     * No layer points are available; null for every index.
     */
    override fun getPoints(index: Int): FloatArray? {
        return null
    }

    /**
     * No preview is rendered, so this is always null.
     */
    override fun getPreviewBitmap(): Bitmap? {
        return null
    }

    /**
     * Selecting any index, even one that hasLayer denies, has no effect.
     */
    override fun selectLayer(index: Int) {
        // no op
    }

    /**
     * Nothing to clear, since no sticker or data is held.
     */
    override fun clear() {
        // no op
    }
}
