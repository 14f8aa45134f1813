package com.bytedance.i18n.common.secopen.core.params

import android.content.Context
import android.view.ViewGroup
import com.bytedance.i18n.common.secopen.service.ServiceCacheCallback
import com.bytedance.i18n.common.secopen.service.model.SecOpenServiceType

/**
 * An inflation of layoutRes that may be served from the view cache, keyed by the layout id.
 */
class ViewCacheParams(
    val context: Context,
    val layoutRes: Int,
    val root: ViewGroup?,
    val attachToRoot: Boolean,
    val cacheCallback: ServiceCacheCallback?
) : CacheRequest(layoutRes.toString()) {
    override val serviceType: SecOpenServiceType
        get() = SecOpenServiceType.ViewCache
}
