package com.bytedance.i18n.common.secopen.service.downgrade

import com.bytedance.i18n.common.secopen.service.model.DownGradeSituation
import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType

/**
 * A business's way out when its cache (configId, serviceType) fails: what a failed read gives
 * instead, and whether a failed write counts as done.
 */
interface CacheService {
    fun getConfigId(): String

    fun getServiceType(): SecOpenServiceType

    fun <T> recover(downGradeSituation: DownGradeSituation, e: Throwable): T

    fun recoverForResult(downGradeSituation: DownGradeSituation, e: Throwable): Boolean
}
