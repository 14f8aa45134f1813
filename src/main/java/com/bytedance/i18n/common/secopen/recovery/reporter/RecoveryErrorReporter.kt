package com.bytedance.i18n.common.secopen.recovery.reporter

import com.bytedance.i18n.common.secopen.recovery.state.RecoveryHelper
import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType

/**
 * Records a failure of a module's cache key, for the recovery check.
 */
object RecoveryErrorReporter {
    fun record(moduleName: String, cacheKey: String, serviceType: SecOpenServiceType, e: Throwable) {
        RecoveryHelper.report(moduleName, cacheKey, serviceType, e)
    }
}
