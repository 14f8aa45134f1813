package com.bytedance.i18n.common.secopen.service

import android.view.View

/**
 * Told when a view that the view cache handed out goes back to the pool, so its user can reset it.
 */
interface ServiceCacheCallback {
    fun onViewDestroyed(view: View)
}
