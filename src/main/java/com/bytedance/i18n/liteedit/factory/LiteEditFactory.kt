package com.bytedance.i18n.liteedit.factory

import android.view.SurfaceView
import com.bytedance.i18n.liteedit.editor.LiteEditor
import com.bytedance.i18n.mediaedit.editor.model.EditMode
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Makes the lite editor's engine for a mode: editing a video or an image on a surface, or
 * compiling an edited video into one file.
 */
interface LiteEditFactory {
    fun createEditor(
        mode: EditMode,
        source: String,
        eventParamHelper: EventParamHelper,
        surfaceView: SurfaceView? = null
    ): LiteEditor
}
