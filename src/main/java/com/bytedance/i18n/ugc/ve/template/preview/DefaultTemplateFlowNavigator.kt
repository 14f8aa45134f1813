/*
 * Implements TemplateFlowNavigator with an empty openTemplateFlow, so any call with a template id,
 * trace params and bundle simply returns without navigating.
 */
package com.bytedance.i18n.ugc.ve.template.preview

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper

class DefaultTemplateFlowNavigator : TemplateFlowNavigator {
    // No-op default implementation.
    override fun openTemplateFlow(
        templateId: String,
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyName: String
    ) {
    }
}
