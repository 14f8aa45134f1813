package com.bytedance.i18n.lynx.service.preload

import android.app.Activity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.sdk.bdlynx.BDLynx
import com.bytedance.sdk.bdlynx.template.TemplateCallback
import com.bytedance.sdk.bdlynx.template.provider.core.CachedTemplate

/** Loads a Lynx card's template (and its data from apiPath) ahead of the card, for the page and scene named. */
interface LynxPreloadService {
    fun preload(activity: Activity, packageId: String, cardId: String, apiPath: String, pageId: String, scene: String)
}

/** Has BDLynx load the card's template, so that its providers have it cached when the card binds. */
@ServiceBinding(LynxPreloadService::class)
class TemplateLynxPreloadService : LynxPreloadService {
    override fun preload(activity: Activity, packageId: String, cardId: String, apiPath: String, pageId: String, scene: String) {
        BDLynx.loadTemplate(packageId, cardId, null, object : TemplateCallback() {
            override fun onSuccess(template: CachedTemplate) = Unit

            override fun onFailure(errCode: Int) = Unit
        })
    }
}
