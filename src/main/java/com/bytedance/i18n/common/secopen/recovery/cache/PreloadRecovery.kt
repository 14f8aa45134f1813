/*
 * Reports a preload failure under the Preload service type with no scene, then returns false.
 */
package com.bytedance.i18n.common.secopen.recovery.cache

import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType

object PreloadRecovery {

    fun reportPreloadError(moduleName: String, annotKey: String, e: Exception): Boolean {
        ExceptionReporter.handleException(moduleName, annotKey, SecOpenServiceType.Preload, null, e)
        return false
    }
}
