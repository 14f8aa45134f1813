package com.bytedance.i18n.business.framework.legacy.service.pull

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.jalnelin.task.CacheCleaner

/** Clears the app's cache; true when all of it went. */
interface LegacyPullService {
    fun clearCache(context: Context): Boolean
}

@ServiceBinding(service = LegacyPullService::class)
class LegacyPullServiceImpl : LegacyPullService {
    override fun clearCache(context: Context): Boolean = CacheCleaner.clean(context)
}
