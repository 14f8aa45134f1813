/*
 * On a debounced click, opens the celebrity-info submission page in the in-app browser, tagged as
 * coming from the edit profile page.
 */
package com.ss.android.buzz.profile.edit

import android.view.View
import com.bytedance.i18n.browser.service.BrowserService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.uilib.DebouncedClickListener

class ProfileInfoClickListener(
    private val timestamp: Long,
    interval: Long,
    private val activity: BuzzAccountModifyActivity
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            val key = obtainSettings(IKevaProfileSettings::class)
            // The page address comes from the celebrity-info profile settings, with a source
            // parameter of edit_profile_page added before it is built.
            val url = CoreUtils.urlHelper
                .from(key.showCelebrityInfo().submitInfoPageUrl)
                .param("source", "edit_profile_page")
                .build()
            val browserService = ClassRegistry.getService(BrowserService::class.java, 361, 1)
            // The activity's event parameters are passed along, and OpenWebParamsConfigurer makes
            // the page show its own title and a default more button.
            browserService.openWebPage(
                activity, url, activity.eventParamHelper, configure = OpenWebParamsConfigurer
            )
        }
    }


}
