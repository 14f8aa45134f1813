package com.bytedance.i18n.business.framework.legacy.service.cache

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding

/** The app's cache folder, made ready before a cleanup works in it. */
interface LegacyCacheService {
    fun init(context: Context)
}

@ServiceBinding(service = LegacyCacheService::class)
class LegacyCacheServiceImpl : LegacyCacheService {
    override fun init(context: Context) {
        context.cacheDir.mkdirs()
    }
}
