/*
 * Handles action errors by logging each throwable through the core logger with true as the second
 * argument, as the warning path in SectionPreloadDelegate also does.
 */
package com.bytedance.i18n.foundation.init.view_preloader

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.actiondispatcher.ActionErrorHandler
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException

@ServiceBinding(ActionErrorHandler::class)
class PreloadErrorLogger : ActionErrorHandler {
    override fun onError(t: Throwable) {
        CoreUtils.logger.logException(t, true)
    }
}
