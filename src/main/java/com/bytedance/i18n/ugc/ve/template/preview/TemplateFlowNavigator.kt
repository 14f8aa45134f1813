package com.bytedance.i18n.ugc.ve.template.preview

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Starts the flow that makes a post from a template, which hands on to nextStrategyName.
 */
interface TemplateFlowNavigator {
    fun openTemplateFlow(
        templateId: String,
        activity: FragmentActivity,
        traceParams: UgcTraceParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyName: String
    )
}
