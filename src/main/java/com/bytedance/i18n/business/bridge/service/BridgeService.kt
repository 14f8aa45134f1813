package com.bytedance.i18n.business.bridge.service

/** Hands out the JS bridge modules that a page registers. */
interface BridgeService {
    /** A new module of [moduleClass], for one page. */
    fun <T> getModule(moduleClass: Class<T>): T
}
