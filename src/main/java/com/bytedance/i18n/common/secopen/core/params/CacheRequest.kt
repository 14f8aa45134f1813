package com.bytedance.i18n.common.secopen.core.params

import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType

/**
 * A read or write of the data cached under cacheKey.
 */
open class CacheRequest(
    val cacheKey: String,
    val disableMemory: Boolean = false,
    val needCheckValidityOfCacheData: Boolean? = null
) {
    open val serviceType: SecOpenServiceType
        get() = SecOpenServiceType.DataCache
}
