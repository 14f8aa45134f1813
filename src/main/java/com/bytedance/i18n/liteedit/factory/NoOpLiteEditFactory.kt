package com.bytedance.i18n.liteedit.factory

import android.view.SurfaceView
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.liteedit.editor.LiteEditor
import com.bytedance.i18n.mediaedit.editor.model.EditMode
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Stand-in for the lite editor's engine, a video renderer that is not in this build: its editor
 * takes a model but cannot compile, so a compile that needs it fails and is reported as failed.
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
            override fun setModel(model: EditorDataModel) {
            }

            override suspend fun compile(outputPath: String, progressUpdater: ((Float) -> Unit)?): String {
                throw UnsupportedOperationException("no video editor engine in this build")
            }

            override fun release() {
            }
        }
    }
}
