package com.bytedance.i18n.business.framework.legacy.service.network

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding

/** The network stack, set up before a job that runs in a process the app has not started. */
interface LegacyNetworkService {
    fun init(context: Context)
}

/** The network stack here (the TTNet stand-in) reads its base address when asked: nothing to set up. */
@ServiceBinding(service = LegacyNetworkService::class)
class LegacyNetworkServiceImpl : LegacyNetworkService {
    override fun init(context: Context) {
    }
}
