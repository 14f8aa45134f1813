package com.bytedance.i18n.common.secopen.recovery.fallback

import com.bytedance.i18n.common.secopen.service.downgrade.CacheService
import com.bytedance.i18n.common.secopen.service.model.DownGradeSituation
import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType

/**
 * Used when no business CacheService matches: a failed view read or write gives no view, so the
 * page inflates its own.
 */
class ViewCacheFallback : CacheService {
    override fun getConfigId(): String = ""

    override fun getServiceType(): SecOpenServiceType = SecOpenServiceType.ViewCache

    @Suppress("UNCHECKED_CAST")
    override fun <T> recover(downGradeSituation: DownGradeSituation, e: Throwable): T = null as T

    override fun recoverForResult(downGradeSituation: DownGradeSituation, e: Throwable): Boolean = false
}
