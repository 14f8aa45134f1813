package com.bytedance.i18n.im.init

/** Starts the IM client for the signed-in account; from tells which page asked. */
interface IIMInitializer {
    fun initialize(from: String)
}
