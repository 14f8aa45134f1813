/*
 * Declares how an image editor is reached from template input: one method fetches a template
 * result asynchronously, the other opens the editor from an activity. The nested empty
 * implementation fulfils both without doing any work. Its Deferred is already completed, so
 * callers can await it without suspending, and its open method returns at once.
 */
package com.bytedance.i18n.ugc.ve.template.image.editor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.common_model.template.TemplateInputParams
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.bean.edit.UgcEditTemplateResult
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

interface ImageEditorTemplateLauncher {

    /**
     * Not annotated for binding, unlike the empty launchers elsewhere, so it must be created
     * directly wherever it is wanted.
     */
    class EmptyImageEditorTemplateLauncher : ImageEditorTemplateLauncher {
        // Completes immediately with an empty result.
        override fun loadTemplateResult(
            activity: FragmentActivity,
            templateParams: TemplateInputParams,
            passThroughBundle: Bundle,
            eventParamHelper: EventParamHelper
        ): Deferred<NextStrategyResult<UgcEditTemplateResult>> {
            // Passing a value to CompletableDeferred yields a Deferred already in the completed
            // state, so await returns this result immediately with a first argument of 0 and a
            // null payload.
            return CompletableDeferred(NextStrategyResult<UgcEditTemplateResult>(0, null))
        }

        override fun openImageEditor(
            activity: FragmentActivity,
            templateParams: TemplateInputParams,
            eventParamHelper: EventParamHelper,
            passThroughBundle: Bundle,
            nextStrategyName: String
        ) {
        }
    }

    /**
     * Callers should expect the payload inside NextStrategyResult to be null, as the empty
     * implementation returns.
     */
    fun loadTemplateResult(
        activity: FragmentActivity,
        templateParams: TemplateInputParams,
        passThroughBundle: Bundle,
        eventParamHelper: EventParamHelper
    ): Deferred<NextStrategyResult<UgcEditTemplateResult>>

    /**
     * The parameter order here differs from loadTemplateResult, with eventParamHelper before
     * passThroughBundle, so positional calls must follow each signature separately.
     */
    fun openImageEditor(
        activity: FragmentActivity,
        templateParams: TemplateInputParams,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyName: String
    )
}
