/*
 * Implements TemplateEditPreviewLauncher with an empty openTemplatePreview, so calls return at
 * once and ignore the template id, name, extra string and URL prefix.
 */
package com.bytedance.i18n.ugc.ve.template.preview

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ss.android.framework.statistic.params.EventParamHelper

class DefaultTemplatePreviewOpener : TemplateEditPreviewLauncher {
    // No-op default implementation.
    override fun openTemplatePreview(
        templateId: String,
        templateName: String,
        templateExtraString: String,
        urlPrefix: String,
        activity: FragmentActivity,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        nextStrategyName: String
    ) {
    }
}
