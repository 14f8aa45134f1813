package com.bytedance.i18n.liteedit.factory

import android.graphics.Bitmap
import android.view.SurfaceView
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.liteedit.editor.LiteEditor
import com.bytedance.i18n.mediaedit.editor.SeekMode
import com.bytedance.i18n.mediaedit.editor.model.CoverInfo
import com.bytedance.i18n.mediaedit.editor.model.EditMode
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.MediaSize
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Stand-in for the lite editor's engine, a video renderer that is not in this build: its editor
 * keeps the model and the cover set on it, shows no frame (a seek is done at once, a capture
 * gives none; a prepared image preview reports its first frame at once) and cannot compile, so a compile that needs it fails and is reported as failed.
 */
@ServiceBinding(LiteEditFactory::class)
class NoOpLiteEditFactory : LiteEditFactory {
    override fun createEditor(
        mode: EditMode,
        source: String,
        eventParamHelper: EventParamHelper,
        surfaceView: SurfaceView?
    ): LiteEditor {
        return object : LiteEditor {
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

            override fun seekTo(timeMs: Long, mode: SeekMode, onDone: (() -> Unit)?) {
                onDone?.invoke()
            }

            override fun captureFrame(width: Int): Bitmap? = null

            override fun setCoverInfo(coverInfo: CoverInfo) {
                dataModel?.coverInfo = coverInfo
            }

            override fun setTrimRange(start: Int, end: Int) {
            }

            override suspend fun compile(outputPath: String, progressUpdater: ((Float) -> Unit)?): String {
                throw UnsupportedOperationException("no video editor engine in this build")
            }

            override fun release() {
            }

            private var displaySize = MediaSize(0, 0)
            private var onFirstFrameReady: (() -> Unit)? = null

            override fun loadModel(model: EditorDataModel): Boolean {
                dataModel = model
                return true
            }

            override fun prepare(): Boolean {
                onFirstFrameReady?.invoke()
                return dataModel != null
            }

            override fun stop() {
            }

            override fun refresh() {
            }

            override fun setImagePath(path: String) {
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
        }
    }
}
