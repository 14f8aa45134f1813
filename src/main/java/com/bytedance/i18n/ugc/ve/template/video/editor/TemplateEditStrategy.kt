/*
 * Declares a two-step template editing contract: executeAsync starts the work and returns a
 * Deferred wrapping a NextStrategyResult that may hold a UgcEditTemplateResult, and proceedToNext
 * hands the same activity, template params and event helper, plus a pass-through Bundle, to a
 * strategy chosen by name. The nested NoOpTemplateEditStrategy does nothing in either step.
 */
package com.bytedance.i18n.ugc.ve.template.video.editor

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.common_model.template.TemplateInputParams
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.article.ugc.bean.edit.UgcEditTemplateResult
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * 模板编辑相关操作的抽象
 */
interface TemplateEditStrategy {

    fun executeAsync(
        activity: FragmentActivity,
        templateParams: TemplateInputParams,
        eventParamHelper: EventParamHelper,
    ): Deferred<NextStrategyResult<UgcEditTemplateResult?>>

    fun proceedToNext(
        activity: FragmentActivity,
        templateParams: TemplateInputParams,
        eventParamHelper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyName: String
    )

    /**
     * 空实现
     */
    class NoOpTemplateEditStrategy : TemplateEditStrategy {

        override fun executeAsync(
            activity: FragmentActivity,
            templateParams: TemplateInputParams,
            eventParamHelper: EventParamHelper,
        ): Deferred<NextStrategyResult<UgcEditTemplateResult?>> {
            // Returns an already completed Deferred, so awaiting it never suspends; the result
            // carries 0 and a null template result.
            return CompletableDeferred(NextStrategyResult<UgcEditTemplateResult?>(0, null))
        }

        override fun proceedToNext(
            activity: FragmentActivity,
            templateParams: TemplateInputParams,
            eventParamHelper: EventParamHelper,
            passThroughBundle: Bundle,
            nextStrategyName: String
        ) {
            // no-op
        }
    }
}
