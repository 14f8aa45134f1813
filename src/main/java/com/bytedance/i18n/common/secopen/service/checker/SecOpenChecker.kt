package com.bytedance.i18n.common.secopen.service.checker

import com.bytedance.i18n.common.secopen.core.context.SecOpenContext

/**
 * Decides whether a cache request should stop using the cache and recover.
 */
interface SecOpenChecker {
    fun shouldRecover(secOpenContext: SecOpenContext): Boolean
}
