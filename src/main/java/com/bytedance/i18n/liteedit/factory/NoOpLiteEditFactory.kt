/*
 * Builds a new LiteEditor on each call, holding its own model, display size, image path and
 * first-frame listener, and bound to the mode and surface it was made with. Image handling happens
 * only in IMAGE_EDIT mode, and it only draws when a surface was given. loadModel or setImagePath
 * sets the picture that captureFrame later decodes. The listener has to be set with
 * setOnFirstFrameReadyListener before prepare for it to run. Calls that edit write into the model
 * only while one is set.
 */
package com.bytedance.i18n.liteedit.factory

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.SurfaceView
import java.nio.ByteBuffer
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.liteedit.editor.LiteEditor
import com.bytedance.i18n.mediaedit.editor.SeekMode
import com.bytedance.i18n.mediaedit.editor.model.CoverInfo
import com.bytedance.i18n.mediaedit.editor.model.EditMode
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.MediaSize
import com.bytedance.i18n.mediaedit.editor.model.StickerModel
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.editor.model.TextSticker
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Stand-in for the lite editor's engine, a video renderer that is not in this build: its editor
 * keeps the model and the cover set on it, shows no video frame (a seek is done at once, a capture or extract
 * gives none; a prepared image preview reports its first frame at once, and an image edit shows
 * its picture as the surface's background and captures that picture) and cannot compile, so a
 * compile that needs it fails and is reported as failed.
 */
@ServiceBinding(LiteEditFactory::class)
class NoOpLiteEditFactory : LiteEditFactory {
    /**
     * source and eventParamHelper are not read; no state is shared between the editors this
     * returns.
     */
    override fun createEditor(
        mode: EditMode,
        source: String,
        eventParamHelper: EventParamHelper,
        surfaceView: SurfaceView?
    ): LiteEditor {
        return object : LiteEditor {
            /**
             * Null until setModel or loadModel; until then every model write below (cover, volume,
             * text, sticker, cover time) is skipped.
             */
            override var dataModel: EditorDataModel? = null

            override val duration: Long = 0

            override val currentPosition: Long = 0

            override fun setModel(model: EditorDataModel) {
                dataModel = model
            }

            override fun play() {
            }

            override fun pause() {
            }

            override fun resume() {
            }

            override fun clear() {
            }

            /**
             * The callback runs before seekTo returns, on the caller's thread, since there is no
             * frame to wait for.
             */
            override fun seekTo(timeMs: Long, mode: SeekMode, onDone: (() -> Unit)?) {
                onDone?.invoke()
            }

            // An image edit's frame is its picture, at the width asked for (-1: its own).
            override fun captureFrame(width: Int): Bitmap? = BitmapFactory.decodeFile(imagePath)?.let {
                // Keeps the aspect ratio in integer math: a 1080x1920 picture asked at width 540
                // comes back 540x960. A width of 0 or below returns the decoded picture as it is.
                if (width > 0) Bitmap.createScaledBitmap(it, width, it.height * width / it.width, true) else it
            }

            override fun setCoverInfo(coverInfo: CoverInfo) {
                dataModel?.coverInfo = coverInfo
            }

            override fun setTrimRange(start: Int, end: Int) {
            }

            /**
             * Callers get this exception in place of an output path, and progressUpdater is never
             * called.
             */
            override suspend fun compile(outputPath: String, progressUpdater: ((Float) -> Unit)?): String {
                throw UnsupportedOperationException("no video editor engine in this build")
            }

            override fun release() {
            }

            private var displaySize = MediaSize(0, 0)
            /**
             * Set by setOnFirstFrameReadyListener and run on each prepare; a later listener
             * replaces an earlier one.
             */
            private var onFirstFrameReady: (() -> Unit)? = null

            /**
             * Set only in IMAGE_EDIT mode, so in any other mode captureFrame has no picture path
             * to decode.
             */
            private var imagePath: String? = null

            private fun showImage(path: String?) {
                if (mode == EditMode.IMAGE_EDIT) imagePath = path
                if (mode == EditMode.IMAGE_EDIT && surfaceView != null) {
                    // The decoded picture becomes the surface's background; if the file does not
                    // decode, the background is set to null.
                    surfaceView.background = BitmapFactory.decodeFile(path)?.let { BitmapDrawable(surfaceView.resources, it) }
                }
            }

            override fun loadModel(model: EditorDataModel): Boolean {
                dataModel = model
                // Only the first of the model's file paths is shown; with no paths, showImage gets
                // null.
                showImage(model.mediaMeta.filePaths.firstOrNull())
                return true
            }

            override fun prepare(): Boolean {
                // The listener runs before the model check, so it fires even when prepare then
                // returns false.
                onFirstFrameReady?.invoke()
                return dataModel != null
            }

            override fun stop() {
            }

            override fun refresh() {
            }

            override fun setImagePath(path: String) {
                showImage(path)
            }

            override fun getDisplaySize(): MediaSize = displaySize

            override fun setDisplaySize(width: Int, height: Int) {
                displaySize = MediaSize(width, height)
            }

            override fun setSurfaceSize(width: Int, height: Int) {
            }

            override fun setOnFirstFrameReadyListener(listener: () -> Unit) {
                onFirstFrameReady = listener
            }

            override fun setPreviewEnabled(enabled: Boolean) {
            }

            override fun start(): Boolean = dataModel != null

            override fun setVolume(track: Int, volume: Float) {
                // Replaces any earlier volume stored for that track in the model's map.
                dataModel?.trackVolumes?.put(track, volume)
            }

            override fun setPreviewRange(start: Int, end: Int) {
            }

            override fun resetPreview() {
            }

            override fun extract(timestamps: IntArray, width: Int, height: Int, useHw: Boolean, callback: (ByteBuffer?, Int, Int, Int) -> Unit) {
                // Gives one callback per timestamp, with a null buffer, the timestamp's index and
                // the size asked for; an empty array gives no callback.
                timestamps.indices.forEach { callback(null, it, width, height) }
            }

            override fun setTextSticker(textBlocksJson: String?, sticker: TextSticker?) {
                // Only the JSON goes into the model; the sticker argument is not read.
                dataModel?.textBlocksJson = textBlocksJson
            }

            /**
             * Reports the display size, so it stays (0, 0) until setDisplaySize is called.
             */
            override val mediaSize: MediaSize
                get() = displaySize

            // The model keeps the sticker; with no frame drawn it has no bounds.
            override fun addSticker(effect: EffectModel): StickerModel? =
                dataModel?.let { model -> StickerModel(effectModel = effect).also { model.stickers.add(it) } }

            override fun getStickerBounds(id: Int): FloatArray? = null

            override fun updateSticker(id: Int, position: Pair<Float, Float>, size: Pair<Float, Float>) {
            }

            override fun updateCoverTime(timeMs: Long) {
                // Keeps the rest of an existing cover and changes only its time; with no cover yet
                // it makes one at timeMs.
                dataModel?.let { it.coverInfo = (it.coverInfo ?: CoverInfo(timeMs)).copy(timeStamp = timeMs) }
            }
        }
    }
}
