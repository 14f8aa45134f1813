/*
 * Implements MediaEditor as an inert player. Every method ignores its arguments and keeps no
 * state. Each one either does nothing or returns a fixed value: null for objects, false for
 * checks, -1 for indices and counts, a 0 by 0 size, and an empty string from loadFrame. No
 * callback passed in is ever invoked, so code that relies on completion, size-change, seek or
 * frame callbacks gets no events. NoopMediaEditFactory.createMediaEditor returns an instance, and
 * because nothing is held, calls may come in any order.
 */
package com.bytedance.i18n.mediaedit.noop

import android.graphics.Bitmap
import android.graphics.Rect
import com.bytedance.i18n.mediaedit.editor.ExtractFrameMode
import com.bytedance.i18n.mediaedit.editor.MediaEditor
import com.bytedance.i18n.mediaedit.editor.SeekMode
import com.bytedance.i18n.mediaedit.editor.model.BaseStickerModel
import com.bytedance.i18n.mediaedit.editor.model.CanvasInfo
import com.bytedance.i18n.mediaedit.editor.model.CoverInfo
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.FilterModel
import com.bytedance.i18n.mediaedit.editor.model.ImageStickerModel
import com.bytedance.i18n.mediaedit.editor.model.MediaSize
import com.bytedance.i18n.mediaedit.editor.model.MediaSizeFactory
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

class NoopEditorPlayer : MediaEditor {
    /**
     * Returns null for every index, including a null one, so callers must handle a missing bitmap.
     */
    override fun getFrame(index: Int?): Bitmap? {
        return null
    }

    /**
     * No data model is ever kept, so this is always null; replaceData and canApply below never
     * read their models either.
     */
    override fun getDataModel(): EditorDataModel? {
        return null
    }

    override fun setIndex(index: Int) {
        // no op
    }

    override fun setLooping(looping: Boolean) {
        // no op
    }

    /**
     * Rejects every music, including null.
     */
    override fun canUseMusic(music: BuzzMusic?): Boolean {
        return false
    }

    /**
     * Rejects every template item list, including an empty one.
     */
    override fun canApplyTemplate(mvItems: List<TemplateModel.TemplateResourceItem>): Boolean {
        return false
    }

    override fun stop() {
        // no op
    }

    override fun setId(id: String?) {
        // no op
    }

    override fun isLayerLocked(index: Int): Boolean {
        return false
    }

    /**
     * Returns false whether preview is being enabled or disabled.
     */
    override fun setPreviewMode(enabled: Boolean): Boolean {
        return false
    }

    /**
     * No call in this class changes state, so isReady never becomes true, and isPaused and isEnded
     * stay false alongside it.
     */
    override fun isReady(): Boolean {
        return false
    }

    override fun isSeekable(index: Int): Boolean {
        return false
    }

    override fun isPaused(): Boolean {
        return false
    }

    override fun isVisible(index: Int): Boolean {
        return false
    }

    override fun isEnded(): Boolean {
        return false
    }

    override fun isValid(index: Int): Boolean {
        return false
    }

    override fun prepare() {
        // no op
    }

    override fun getMatrix(index: Int): FloatArray? {
        return null
    }

    override fun reset() {
        // no op
    }

    override fun isLocked(index: Int): Boolean {
        return false
    }

    override fun hasAudio(): Boolean {
        return false
    }

    override fun getTransform(index: Int): FloatArray? {
        return null
    }

    override fun isMuted(): Boolean {
        return false
    }

    /**
     * -1 for both the current index and the frame count; for example, a loop over 0 until
     * getTotalFrames() runs zero times.
     */
    override fun getCurrentIndex(): Int {
        return -1
    }

    override fun getTotalFrames(): Int {
        return -1
    }

    override fun isLooping(): Boolean {
        return false
    }

    override fun release() {
        // no op
    }

    /**
     * -1 for any canvas info, so no canvas index is ever found.
     */
    override fun getCanvasIndex(canvasInfo: CanvasInfo): Int {
        return -1
    }

    /**
     * No sticker is created for any effect, and ids is ignored.
     */
    override fun addEffectSticker(effectModel: EffectModel, ids: List<String>?): StickerModel? {
        return null
    }

    /**
     * All placement arguments are ignored; the null result means no sticker model was added.
     */
    override fun addStickerLayer(
        index: Int,
        scale: Float?,
        layer: Int?,
        offsetX: Float?,
        offsetY: Float?,
        size: Pair<Float, Float>?,
        position: Pair<Float, Float>?
    ): StickerModel? {
        return null
    }

    /**
     * The sticker, or null, is dropped without effect.
     */
    override fun setTextSticker(sticker: TextSticker?) {

    }

    override fun addTextSticker(
        index: Int,
        textParams: TextStickerParams,
        textEditString: String
    ): TextStickerModel? {
        return null
    }

    /**
     * The cover info is discarded and no cover is set.
     */
    override fun setCover(info: CoverInfo?) {

    }

    /**
     * The overload without an index behaves the same as the indexed one: the params and text are
     * not read.
     */
    override fun addTextSticker(
        textParams: TextStickerParams,
        textEditString: String
    ): TextStickerModel? {
        return null
    }

    override fun addImageSticker(
        imagePath: String,
        offsetX: Float,
        offsetY: Float
    ): ImageStickerModel? {
        return null
    }

    /**
     * The callback is not stored, so size changes are never reported.
     */
    override fun setOnSizeChanged(callback: ((MediaSize) -> Unit)?) {
        // no op
    }

    /**
     * Always builds a 0 by 0 size through MediaSizeFactory, ignoring the arguments;
     * createSize(1080, 1920) still yields 0 by 0.
     */
    override fun createSize(width: Int?, height: Int?): MediaSize =
        MediaSizeFactory.create(0, 0)

    /**
     * False for every pair, even when from equals to.
     */
    override fun isRangeValid(from: Int, to: Int): Boolean = false

    /**
     * The completion callback is not kept, so completion is never signalled.
     */
    override fun setOnCompleted(callback: (() -> Unit)?) {
        //no op
    }

    override fun setFilter(model: FilterModel?) {
        //no op
    }

    override fun setSource(path: String?) {
        //no op
    }

    /**
     * Neither model is read or swapped.
     */
    override fun replaceData(oldDataModel: EditorDataModel, newDataModel: EditorDataModel) {
        //no op
    }

    override fun addBaseSticker(
        index: Int,
        scale: Float?,
        layer: Int?,
        offsetX: Float?,
        offsetY: Float?,
        size: Pair<Float, Float>?,
        position: Pair<Float, Float>?
    ): BaseStickerModel? {
        return null
    }

    /**
     * The rect is discarded; no clipping is applied.
     */
    override fun setClipRect(rect: Rect) {
        //no op
    }

    /**
     * No frames are decoded, and onResourceReady is never called, even for a non-empty timeStamps
     * array.
     */
    override fun extractFrames(
        timeStamps: IntArray,
        width: Int,
        height: Int,
        mode: ExtractFrameMode,
        onResourceReady: (ByteArray, Int, Int, Int, Float) -> Unit
    ) {
        //no op
    }

    /**
     * Returns false and never calls callback, so no resulting index is delivered.
     */
    override fun seek(index: Int, seekMode: SeekMode, callback: ((Int) -> Unit)?): Boolean {
        return false
    }

    /**
     * canApply, canEnable and canSeek all answer false for every argument combination, including
     * force set to true.
     */
    override fun canApply(editorDataModel: EditorDataModel, force: Boolean) = false

    override fun canEnable(index: Int, enable: Boolean) = false

    override fun canSeek(index: Int, progress: Float): Boolean = false

    /**
     * Returns at once without suspending; path and key are ignored, and neither onProgress nor
     * onFrame is ever invoked.
     */
    override suspend fun loadFrame(
        path: String?,
        key: String?,
        onProgress: ((Float) -> Unit)?,
        onFrame: ((ByteArray, Int, Int, Boolean) -> Unit)?
    ): String {
        return ""
    }

    /**
     * Adding, copying and replacing text all return null without reading the passed sticker, param
     * or text.
     */
    override fun addNormalText(index: Int, param: NormalTextParam): NormalTextStickerModel? {
        return null
    }

    override fun copyNormalText(textSticker: NormalTextStickerModel): NormalTextStickerModel? {
        return null
    }

    override fun addTemplateText(index: Int, subText: SubText): TemplateTextStickerModel? {
        return null
    }

    override fun replaceTemplateText(
        index: Int,
        newTemplateTextParam: TemplateTextParam,
        text: String?
    ): TemplateTextStickerModel? {
        return null
    }

    override fun copyTemplateText(templateText: TemplateTextStickerModel): TemplateTextStickerModel? {
        return null
    }

    /**
     * Returns without suspending; there is no position to move.
     */
    override suspend fun seekTo(timeMs: Long) {
        //no op
    }
}
