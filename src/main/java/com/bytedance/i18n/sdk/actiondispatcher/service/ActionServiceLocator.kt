package com.bytedance.i18n.sdk.actiondispatcher.service

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery

/** Finds the service that a page registered on its dispatcher for the key's class; null when none. */
object ActionServiceLocator {
    fun <Key : OptionalQuery> findService(key: Key, dispatcher: ActionDispatcher): Any? =
        dispatcher.dispatchService<Key, Any?>(key.javaClass, key)
}
