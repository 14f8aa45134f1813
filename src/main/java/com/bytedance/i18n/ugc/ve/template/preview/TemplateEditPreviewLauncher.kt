package com.bytedance.i18n.ugc.ve.template.preview

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the preview page of a template, which hands on to nextStrategyName.
 */
interface TemplateEditPreviewLauncher {
    fun openTemplatePreview(
        templateId: String,
        templateName: String,
        templateExtraString: String,
        urlPrefix: String,
        activity: FragmentActivity,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyName: String
    )
}
