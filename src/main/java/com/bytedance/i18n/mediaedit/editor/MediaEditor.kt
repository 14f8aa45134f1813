/*
 * Declares what a screen calls to drive one piece of media in an editor: loading and seeking
 * through it, asking about its play state, and laying stickers, texts, a filter, a cover and music
 * over it. Many queries and edits address a layer or frame by an Int index. The editor's whole
 * state can be read back as an EditorDataModel and swapped with replaceData. Every add, copy and
 * replace method for stickers and texts returns a nullable model, and the size-change and
 * completion callbacks are set through setters that take nullable lambdas.
 */
package com.bytedance.i18n.mediaedit.editor

import android.graphics.Bitmap
import android.graphics.Rect
import com.bytedance.i18n.mediaedit.editor.model.BaseStickerModel
import com.bytedance.i18n.mediaedit.editor.model.CanvasInfo
import com.bytedance.i18n.mediaedit.editor.model.CoverInfo
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.FilterModel
import com.bytedance.i18n.mediaedit.editor.model.ImageStickerModel
import com.bytedance.i18n.mediaedit.editor.model.MediaSize
import com.bytedance.i18n.mediaedit.editor.model.NormalTextParam
import com.bytedance.i18n.mediaedit.editor.model.NormalTextStickerModel
import com.bytedance.i18n.mediaedit.editor.model.StickerModel
import com.bytedance.i18n.mediaedit.editor.model.SubText
import com.bytedance.i18n.mediaedit.editor.model.TemplateModel
import com.bytedance.i18n.mediaedit.editor.model.TemplateTextParam
import com.bytedance.i18n.mediaedit.editor.model.TemplateTextStickerModel
import com.bytedance.i18n.mediaedit.editor.model.TextSticker
import com.bytedance.i18n.mediaedit.editor.model.TextStickerModel
import com.bytedance.i18n.mediaedit.editor.model.TextStickerParams
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.ss.android.buzz.BuzzMusic

/**
 * The media editor a screen drives: plays the media with its stickers, filter, cover and music, and changes them. NoopEditorPlayer is the one the app ships.
 */
interface MediaEditor {
    /**
     * Both the index and the returned bitmap are nullable.
     */
    fun getFrame(index: Int?): Bitmap?

    fun getDataModel(): EditorDataModel?

    fun setIndex(index: Int)

    fun setLooping(looping: Boolean)

    fun canUseMusic(music: BuzzMusic?): Boolean

    fun canApplyTemplate(mvItems: List<TemplateModel.TemplateResourceItem>): Boolean

    fun stop()

    fun setId(id: String?)

    fun isLayerLocked(index: Int): Boolean

    /**
     * Unlike setLooping, this setter returns a Boolean.
     */
    fun setPreviewMode(enabled: Boolean): Boolean

    fun isReady(): Boolean

    fun isSeekable(index: Int): Boolean

    fun isPaused(): Boolean

    fun isVisible(index: Int): Boolean

    fun isEnded(): Boolean

    fun isValid(index: Int): Boolean

    fun prepare()

    fun getMatrix(index: Int): FloatArray?

    fun reset()

    fun isLocked(index: Int): Boolean

    fun hasAudio(): Boolean

    fun getTransform(index: Int): FloatArray?

    fun isMuted(): Boolean

    fun getCurrentIndex(): Int

    fun getTotalFrames(): Int

    fun isLooping(): Boolean

    fun release()

    /**
     * Maps a CanvasInfo to an Int index.
     */
    fun getCanvasIndex(canvasInfo: CanvasInfo): Int

    fun addEffectSticker(effectModel: EffectModel, ids: List<String>?): StickerModel?

    fun addStickerLayer(index: Int, scale: Float?, layer: Int?, offsetX: Float?, offsetY: Float?, size: Pair<Float, Float>?, position: Pair<Float, Float>?): StickerModel?

    fun setTextSticker(sticker: TextSticker?)

    /**
     * Of the two addTextSticker overloads, only this one takes a layer index.
     */
    fun addTextSticker(index: Int, textParams: TextStickerParams, textEditString: String): TextStickerModel?

    fun setCover(info: CoverInfo?)

    fun addTextSticker(textParams: TextStickerParams, textEditString: String): TextStickerModel?

    fun addImageSticker(imagePath: String, offsetX: Float, offsetY: Float): ImageStickerModel?

    fun setOnSizeChanged(callback: ((MediaSize) -> Unit)?)

    /**
     * Either dimension may be passed as null.
     */
    fun createSize(width: Int?, height: Int?): MediaSize

    fun isRangeValid(from: Int, to: Int): Boolean

    fun setOnCompleted(callback: (() -> Unit)?)

    fun setFilter(model: FilterModel?)

    fun setSource(path: String?)

    /**
     * Takes the model being replaced as well as its replacement.
     */
    fun replaceData(oldDataModel: EditorDataModel, newDataModel: EditorDataModel)

    /**
     * Has the same parameter list as addStickerLayer but returns a BaseStickerModel.
     */
    fun addBaseSticker(index: Int, scale: Float?, layer: Int?, offsetX: Float?, offsetY: Float?, size: Pair<Float, Float>?, position: Pair<Float, Float>?): BaseStickerModel?

    fun setClipRect(rect: Rect)

    /**
     * Hands results back only through onResourceReady, which gets a ByteArray, three Ints and a
     * Float on each call. timeStamps lists the requested times, and width and height are passed
     * in.
     */
    fun extractFrames(timeStamps: IntArray, width: Int, height: Int, mode: ExtractFrameMode, onResourceReady: (ByteArray, Int, Int, Int, Float) -> Unit)

    /**
     * Unlike the suspending seekTo(timeMs), this takes an index and a SeekMode and returns a
     * Boolean at once. Its optional callback receives an Int.
     */
    fun seek(index: Int, seekMode: SeekMode, callback: ((Int) -> Unit)?): Boolean

    /**
     * The force flag is passed alongside the data model being checked.
     */
    fun canApply(editorDataModel: EditorDataModel, force: Boolean): Boolean

    fun canEnable(index: Int, enable: Boolean): Boolean

    fun canSeek(index: Int, progress: Float): Boolean

    /**
     * Suspends and returns a String. Both callbacks are optional: onProgress gets a Float, and
     * onFrame gets a ByteArray, two Ints and a Boolean.
     */
    suspend fun loadFrame(path: String?, key: String?, onProgress: ((Float) -> Unit)?, onFrame: ((ByteArray, Int, Int, Boolean) -> Unit)?): String

    fun addNormalText(index: Int, param: NormalTextParam): NormalTextStickerModel?

    fun copyNormalText(textSticker: NormalTextStickerModel): NormalTextStickerModel?

    fun addTemplateText(index: Int, subText: SubText): TemplateTextStickerModel?

    fun replaceTemplateText(index: Int, newTemplateTextParam: TemplateTextParam, text: String?): TemplateTextStickerModel?

    fun copyTemplateText(templateText: TemplateTextStickerModel): TemplateTextStickerModel?

    suspend fun seekTo(timeMs: Long)

}
