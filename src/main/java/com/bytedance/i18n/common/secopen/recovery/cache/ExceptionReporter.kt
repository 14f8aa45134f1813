/*
 * Turns cache failures into a context message naming the module, cache key, service type and
 * optional scene, and either builds exceptions from that message or reports it. handleException
 * first records the failure with RecoveryErrorReporter and then reports it. Debug builds throw at
 * once, while other builds dispatch an ExceptionEvent asynchronously and log the wrapped error.
 */
package com.bytedance.i18n.common.secopen.recovery.cache

import com.bytedance.i18n.common.secopen.event.ExceptionEvent
import com.bytedance.i18n.common.secopen.recovery.IllegalConfigException
import com.bytedance.i18n.common.secopen.recovery.SecOpenException
import com.bytedance.i18n.common.secopen.recovery.reporter.RecoveryErrorReporter
import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logError
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

object ExceptionReporter {
    fun createIllegalConfigException(moduleName: String, cacheKey: String, serviceType: SecOpenServiceType): SecOpenException =
        IllegalConfigException(buildIllegalConfigMessage(moduleName, cacheKey, serviceType))


    fun createException(moduleName: String, cacheKey: String, serviceType: SecOpenServiceType, sceneType: String?, e: Throwable) =
        SecOpenException(buildMessage(moduleName, cacheKey, serviceType, sceneType, e), e)

    private fun buildIllegalConfigMessage(moduleName: String, cacheKey: String, serviceType: SecOpenServiceType) =
        "someone passed illegal config using secopen module with module name: $moduleName, cacheKey: $cacheKey and serviceType: ${serviceType.name}."


    private fun reportException(moduleName: String, cacheKey: String, serviceType: SecOpenServiceType, sceneType: String?, e: Throwable) {
        val errorMessage = buildMessage(moduleName, cacheKey, serviceType, sceneType, e)
        // Throwing here stops debug builds before the event and the log below run, so failures
        // surface immediately, and callers that recover afterwards are cut short as well.
        if (AppContextHolder.getInstance().isDebug()) {
            throw SecOpenException(errorMessage, e)
        }
        ExceptionEvent(
            moduleName,
            serviceType,
            sceneType
        ).also { AsyncEventDispatcher.dispatch(it) }

        CoreUtils.logger.logError(SecOpenException(errorMessage, e))
    }

    fun handleException(moduleName: String, cacheKey: String, serviceType: SecOpenServiceType, sceneType: String?, e: Throwable) {
        // Recording comes first, so it still happens when the report below throws in a debug
        // build.
        RecoveryErrorReporter.record(moduleName, cacheKey, serviceType, e)
        reportException(moduleName, cacheKey, serviceType, sceneType, e)
    }

    /**
     * For example, module feed, key k1, ViewCache, scene view_inflate and
     * IllegalStateException("boom") give "...serviceType: ViewCache, sceneType: view_inflate.
     * Caused by: java.lang.IllegalStateException, Exception message: boom". With a null scene the
     * sceneType part is dropped and "and" joins the service type instead.
     */
    private fun buildMessage(moduleName: String, cacheKey: String, serviceType: SecOpenServiceType, sceneType: String?, e: Throwable) =
        sceneType?.let {
            "something wrong using secopen module " +
                "with module name: $moduleName, cacheKey: $cacheKey, serviceType: ${serviceType.name}, " +
                "sceneType: $sceneType. " +
                "Caused by: ${e::class.java.name}, Exception message: ${e.message}"
        } ?: "something wrong using secopen module " +
            "with module name: $moduleName, cacheKey: $cacheKey and serviceType: " +
            "${serviceType.name}. Caused by: ${e::class.java.name}, Exception message: ${e.message}"
}
