/*
 * Sets web-open parameters to use the page's own title and a default more-button config.
 */
package com.ss.android.buzz.profile.edit

import com.bytedance.i18n.browser.OpenWebParams

object OpenWebParamsLambda : (OpenWebParams) -> Unit {
    override fun invoke(it: OpenWebParams) {
        it.useWebTitle = true
        it.moreBtnIconConfig = OpenWebParams.ButtonConfig.createDefault()
    }
}
