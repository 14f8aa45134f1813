package com.bytedance.i18n.liteedit.editor

import android.graphics.Bitmap
import java.nio.ByteBuffer
import com.bytedance.i18n.mediaedit.editor.SeekMode
import com.bytedance.i18n.mediaedit.editor.model.CoverInfo
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.MediaSize
import com.bytedance.i18n.mediaedit.editor.model.StickerModel
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.editor.model.TextSticker

/**
 * The lite editor's engine for one edit: it takes the edit's model, previews it and writes the
 * edited video.
 */
interface LiteEditor {
    fun setModel(model: EditorDataModel)

    /** Writes the edited video to outputPath and returns the path written. */
    suspend fun compile(outputPath: String, progressUpdater: ((Float) -> Unit)? = null): String

    fun release()

    /** The model set last, with the cover set since; null before setModel. */
    val dataModel: EditorDataModel?

    /** The media's length in ms. */
    val duration: Long

    /** Where the preview stands, in ms. */
    val currentPosition: Long

    fun play()

    fun pause()

    fun resume()

    /** Drops the edits not yet applied. */
    fun clear()

    /** Moves the preview to timeMs; onDone runs once the frame there is shown. */
    fun seekTo(timeMs: Long, mode: SeekMode, onDone: (() -> Unit)? = null)

    /** The frame shown, scaled to width; null when none can be taken. */
    fun captureFrame(width: Int): Bitmap?

    fun setCoverInfo(coverInfo: CoverInfo)

    /** Plays only start..end, in ms. */
    fun setTrimRange(start: Int, end: Int)

    /** Takes the model to preview; false when it can't be shown. */
    fun loadModel(model: EditorDataModel): Boolean

    /** Readies the preview of the image set; true once it can be shown. */
    fun prepare(): Boolean

    fun stop()

    /** Draws the preview again. */
    fun refresh()

    /** Previews the image at path in place of the one loaded. */
    fun setImagePath(path: String)

    /** The size the media is shown at on the surface. */
    fun getDisplaySize(): MediaSize

    fun setDisplaySize(width: Int, height: Int)

    fun setSurfaceSize(width: Int, height: Int)

    /** Runs listener once the preview shows its first frame. */
    fun setOnFirstFrameReadyListener(listener: () -> Unit)

    /** The text blocks (as json) and their picture drawn over the image; nulls take them off. */
    fun setTextSticker(textBlocksJson: String?, sticker: TextSticker?)

    fun updateCoverTime(timeMs: Long)

    /** The media's size, which a sticker's bounds are fractions of. */
    val mediaSize: MediaSize

    /** Puts a sticker of the effect on the media; null when it can't be added. */
    fun addSticker(effect: EffectModel): StickerModel?

    /** A sticker's bounds as fractions of the media (left, right, top, bottom); null before it is drawn. */
    fun getStickerBounds(id: Int): FloatArray?

    fun updateSticker(id: Int, position: Pair<Float, Float>, size: Pair<Float, Float>)

    /** Turns the preview on the surface on or off. */
    fun setPreviewEnabled(enabled: Boolean)

    /** Plays the preview from where it stands; false when it can't. */
    fun start(): Boolean

    /** Sets a track's volume: 0 the video's own sound, 1 the background music. */
    fun setVolume(track: Int, volume: Float)

    /**
     * Renders the frames at timestamps (ms) at width x height and hands each on with its index;
     * null data when a frame can't be rendered.
     */
    fun extract(timestamps: IntArray, width: Int, height: Int, useHw: Boolean, callback: (ByteBuffer?, Int, Int, Int) -> Unit)

    /** While a trim is chosen, plays only start..end, in ms. */
    fun setPreviewRange(start: Int, end: Int)

    /** Ends the range that setPreviewRange set: the trim range plays again. */
    fun resetPreview()
}
