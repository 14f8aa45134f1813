package com.bytedance.i18n.business.bridge.service.impl.module.handler

/** Hears the messages that a page posts through a [BridgeHandler]. */
interface BridgeObserver {
    fun onMessage(msg: String)
}
