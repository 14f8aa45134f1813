package com.bytedance.i18n.business.bridge.service.impl.module.handler

import com.bytedance.i18n.di.ServiceBinding

/** The app's bridge handlers, which the bridge SDK takes at a page's bridge setup. */
interface BridgeHandlerRegistry

@ServiceBinding(BridgeHandlerRegistry::class)
class BridgeHandlerRegistryImpl : BridgeHandlerRegistry
