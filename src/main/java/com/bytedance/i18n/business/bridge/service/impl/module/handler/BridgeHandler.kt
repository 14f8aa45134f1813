package com.bytedance.i18n.business.bridge.service.impl.module.handler

import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import java.util.concurrent.CopyOnWriteArrayList

/** A bridge module that hands each message a page posts to the observers registered with it. */
class BridgeHandler {
    private val observers = CopyOnWriteArrayList<BridgeObserver>()

    fun register(observer: BridgeObserver) {
        observers.add(observer)
    }

    @BridgeMethod("postMessage")
    fun postMessage(@BridgeParam("msg") msg: String) {
        observers.forEach { it.onMessage(msg) }
    }
}
