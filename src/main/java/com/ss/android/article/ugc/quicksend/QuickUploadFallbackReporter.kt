/*
 * Registered as the ErrorCallback service. Each error string is passed to the app's error handler
 * and also recorded as an rd_ugc_quick_upload_fallback monitor event under error_msg.
 */
package com.ss.android.article.ugc.quicksend

import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bd.i18n.lib.slowboat.cache.ErrorCallback
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(ErrorCallback::class)
internal class QuickUploadFallbackReporter : ErrorCallback {
    override fun onError(errorString: String) {
        AppServices.get().errorHandler().onError(errorString)
        AppServices.get().monitor().monitorEvent("rd_ugc_quick_upload_fallback") {
            put("error_msg", errorString)
        }
    }
}
