/*
 * Makes opened web pages use the page's own title and a default more-button configuration.
 */
package com.ss.android.buzz.profile.edit

import com.bytedance.i18n.browser.OpenWebParams

object OpenWebParamsConfigurer : (OpenWebParams) -> Unit {
    override fun invoke(params: OpenWebParams) {
        params.useWebTitle = true
        params.moreBtnIconConfig = OpenWebParams.ButtonConfig.createDefault()
    }
}
