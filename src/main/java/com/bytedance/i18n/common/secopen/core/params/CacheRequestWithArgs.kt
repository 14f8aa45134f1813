package com.bytedance.i18n.common.secopen.core.params

import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType
import com.bytedance.i18n.common.secopen.service.transform.DataTransformer

/**
 * A preload of cacheKey: the arguments of the load and the transformer that makes the data.
 */
class CacheRequestWithArgs(
    cacheKey: String,
    val parameters: Array<Any>,
    val dataTransformer: DataTransformer?
) : CacheRequest(cacheKey) {
    override val serviceType: SecOpenServiceType
        get() = SecOpenServiceType.Preload
}
