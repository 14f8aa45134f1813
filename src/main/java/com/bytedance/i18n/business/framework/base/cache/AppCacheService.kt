package com.bytedance.i18n.business.framework.base.cache

/** Hears when the job dispatcher starts a cache cleanup: a scheduled one, or one for an idle device. */
interface AppCacheService {
    fun onJobDispatched()

    fun onIdleJobDispatched()
}
