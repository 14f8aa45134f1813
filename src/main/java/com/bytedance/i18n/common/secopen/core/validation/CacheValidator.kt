package com.bytedance.i18n.common.secopen.core.validation

import com.bytedance.i18n.common.secopen.core.context.SecOpenContext
import com.bytedance.i18n.common.secopen.recovery.check.RecoveryChecker
import com.bytedance.i18n.common.secopen.service.checker.SecOpenChecker

/**
 * Blocks a request when its config has caching off, or once a checker asks for recovery, so that a
 * failing cache is left alone.
 */
object CacheValidator {
    private val checkers: List<SecOpenChecker> = listOf(RecoveryChecker())

    fun isBlocked(secOpenContext: SecOpenContext): Boolean =
        !secOpenContext.config.isCacheEnabled || checkers.any { it.shouldRecover(secOpenContext) }
}
