/*
 * Keeps at most one back guide. showBackGuide creates and shows it when settings enable it, and
 * tags the share model. dismissGuide removes it and reports whether it was tapped.
 */
package com.ss.android.application.social.backguide

import android.app.Activity
import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.application.settings.IShareSetting
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService

class ShareBackGuideCallback() : PollenShareCallback {

    private var guideView: ShareBackGuide? = null

    /**
     * Returns false when no guide exists, and clears the reference, so a second call also returns
     * false.
     */
    fun dismissGuide(): Boolean {
        guideView?.dismiss()
        val needOpenShareBack = guideView?.clicked ?: false
        guideView = null
        return needOpenShareBack
    }

    override fun showBackGuide(eventMap: Map<String, Any>, shareContext: PollenShareService, pollenModel: IPollenModel, shareProxyActivity: Activity) {
        if (SettingsManager.obtainSettings(IShareSetting::class).shareBackGuideConfig.enabled) {
            // Records in the model's extras that the back guide was shown for this share.
            pollenModel.extras.put("show_back_view", 1)
            guideView = ShareBackGuide(shareProxyActivity)
            guideView?.show()
        }
    }

    companion object
}
