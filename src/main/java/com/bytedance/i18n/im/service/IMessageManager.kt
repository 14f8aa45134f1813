package com.bytedance.i18n.im.service

/** Told where the conversation entrance shows; looked up through ClassRegistry. */
interface IMessageManager {
    fun enable(shown: Boolean, position: String)
}
