package com.bytedance.i18n.mediaedit.noop

import android.os.Handler
import android.view.SurfaceView
import com.bytedance.i18n.mediaedit.editor.MediaEditor
import com.bytedance.i18n.mediaedit.editor.StickerEditor
import com.bytedance.i18n.mediaedit.editor.model.EditMode
import com.bytedance.i18n.mediaedit.editor.model.EditorOptions
import com.bytedance.i18n.mediaedit.effect.IEffectResourceManager
import com.bytedance.i18n.mediaedit.oldmanager.IEffectResourceManagerOld
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Hands out the media-edit engine's effect resources and editors, and tells whether a business may
 * use the engine. A provider that has nothing to fetch is ready as it is.
 */
interface EffectManagerProvider {
    fun effectResourceManager(): IEffectResourceManager

    fun effectResourceManagerOld(): IEffectResourceManagerOld

    suspend fun checkBusiness(businessType: BusinessType?, force: Boolean = false): BusinessCheckResult

    fun supports(businessType: BusinessType): Boolean

    fun createMediaEditor(
        workSpace: String,
        editMode: EditMode,
        traceId: String,
        eventParamHelper: EventParamHelper,
        view: SurfaceView?,
        seed: Long?
    ): MediaEditor?

    fun createStickerEditor(
        workSpace: String,
        surfaceView: SurfaceView,
        traceId: String,
        editorOptions: EditorOptions,
        eventParamHelper: EventParamHelper,
        handler: Handler?
    ): StickerEditor?

    fun isReady(): Boolean = true

    suspend fun prepare() {}
}
