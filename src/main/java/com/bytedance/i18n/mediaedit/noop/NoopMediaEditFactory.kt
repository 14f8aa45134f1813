/*
 * Registers, through ServiceBinding, an EffectManagerProvider whose every product is inert. Each
 * manager or editor call builds a new no-op object, and business checks fail. Nothing is cached,
 * so two calls return two distinct instances that behave identically. The editors come back
 * non-null even though the declared return types allow null.
 */
package com.bytedance.i18n.mediaedit.noop

import com.bytedance.i18n.di.ServiceBinding
import android.os.Handler
import android.view.SurfaceView
import com.bytedance.i18n.mediaedit.editor.MediaEditor
import com.bytedance.i18n.mediaedit.editor.StickerEditor
import com.bytedance.i18n.mediaedit.editor.model.EditMode
import com.bytedance.i18n.mediaedit.editor.model.EditorOptions
import com.bytedance.i18n.mediaedit.effect.IEffectResourceManager
import com.bytedance.i18n.mediaedit.oldmanager.IEffectResourceManagerOld
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(EffectManagerProvider::class)
class NoopMediaEditFactory : EffectManagerProvider {
    override fun effectResourceManager(): IEffectResourceManager {
        return NoopEffectResourceManager()
    }

    override fun effectResourceManagerOld(): IEffectResourceManagerOld {
        return NoopEffectResourceManagerOld()
    }

    /**
     * Fails for any business type, including null, and for either force value, with the message
     * "noop"; it returns without suspending.
     */
    override suspend fun checkBusiness(
        businessType: BusinessType?,
        force: Boolean
    ): BusinessCheckResult {
        return BusinessCheckResult(false, "noop")
    }

    /**
     * Unlike checkBusiness, this takes a non-null type, yet it still answers false for every one.
     */
    override fun supports(businessType: BusinessType): Boolean {
        return false
    }

    /**
     * Workspace, mode, trace id, event helper, view and seed are all ignored, so nothing is drawn
     * to the view.
     */
    override fun createMediaEditor(
        workSpace: String,
        editMode: EditMode,
        traceId: String,
        eventParamHelper: EventParamHelper,
        view: SurfaceView?,
        seed: Long?
    ): com.bytedance.i18n.mediaedit.editor.MediaEditor? {
        return NoopEditorPlayer()
    }

    /**
     * The surface view, options and handler are not used, so nothing is posted or rendered.
     */
    override fun createStickerEditor(
        workSpace: String,
        surfaceView: SurfaceView,
        traceId: String,
        editorOptions: EditorOptions,
        eventParamHelper: EventParamHelper,
        handler: Handler?
    ): StickerEditor? {
        return NoopStickerEditor()
    }
}
