/*
 * Decides from the failure counts kept by RecoveryHelper for a page, cache key and service type
 * whether a request should switch to recovery, with separate limits for each service type.
 */
package com.bytedance.i18n.common.secopen.recovery.check

import com.bytedance.i18n.common.secopen.core.context.SecOpenContext
import com.bytedance.i18n.common.secopen.recovery.state.RecoveryHelper
import com.bytedance.i18n.common.secopen.service.checker.SecOpenChecker
import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType

// Reports a service as needing recovery once its recorded failures reach the limits.
class RecoveryChecker : SecOpenChecker {
    override fun shouldRecover(secOpenContext: SecOpenContext): Boolean {
        val recoveryErrorState = RecoveryHelper.stateOf(
            secOpenContext.config.pageName,
            secOpenContext.request.cacheKey,
            secOpenContext.request.serviceType
        )
        if (secOpenContext.request.serviceType == SecOpenServiceType.DataCache
            || secOpenContext.request.serviceType == SecOpenServiceType.ViewCache
        ) {
            // DataCache and ViewCache requests recover when any one count reaches its limit, such
            // as failCount 2 with pageFailCount 6, which returns true.
            return recoveryErrorState.failCount >= 3 || recoveryErrorState.pageFailCount >= 6 || recoveryErrorState.globalFailCount >= 12
        } else {
            if (secOpenContext.request.serviceType == SecOpenServiceType.Preload) {
                return recoveryErrorState.preloadFailCount >= 3
            }
            // Service types other than DataCache, ViewCache and Preload never trigger recovery
            // here.
            return false
        }
    }
}
