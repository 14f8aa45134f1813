package com.bytedance.i18n.business.framework.base.cache

import com.bytedance.i18n.di.ServiceBinding

/** Keeps the time of the last cleanup dispatch of each kind. */
@ServiceBinding(service = AppCacheService::class)
class AppCacheServiceImpl : AppCacheService {
    override fun onJobDispatched() {
        lastJobTime = System.currentTimeMillis()
    }

    override fun onIdleJobDispatched() {
        lastIdleJobTime = System.currentTimeMillis()
    }

    companion object {
        @Volatile var lastJobTime = 0L
        @Volatile var lastIdleJobTime = 0L
    }
}
