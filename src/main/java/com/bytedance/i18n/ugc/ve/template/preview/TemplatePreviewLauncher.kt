package com.bytedance.i18n.ugc.ve.template.preview

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.ve.template.preview.bean.TemplatePreviewParams

/** Opens the template preview page over the posting entrance. */
interface TemplatePreviewLauncher {
    fun launch(activity: FragmentActivity, params: TemplatePreviewParams)
}
