package com.bytedance.i18n.common.secopen.core.context

import com.bytedance.i18n.common.secopen.core.params.CacheRequest
import com.bytedance.i18n.common.secopen.service.config.ConfigEntry

/**
 * One call into the module: the config it runs under and the request it makes.
 */
class SecOpenContext(val config: ConfigEntry, val request: CacheRequest)
