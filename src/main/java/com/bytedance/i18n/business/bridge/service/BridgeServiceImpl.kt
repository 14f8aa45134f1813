package com.bytedance.i18n.business.bridge.service

import com.bytedance.i18n.di.ServiceBinding

/** Makes each module with its no-argument constructor. */
@ServiceBinding(BridgeService::class)
class BridgeServiceImpl : BridgeService {
    override fun <T> getModule(moduleClass: Class<T>): T = moduleClass.newInstance()
}
