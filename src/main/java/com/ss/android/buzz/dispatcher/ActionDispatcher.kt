/*
 * Adds and removes listeners for browser actions on the app-wide dispatcher:
 * BrowserActionDispatcher, bound as the ActionDispatcher service, forwards each call to
 * GlobalActions.globalDispatcher and keeps no state of its own.
 */
package com.ss.android.buzz.dispatcher

import com.bytedance.i18n.browser.action.BrowserAction
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer

/** Hands the messages that web pages send to the app's screens that listen for them. */
interface ActionDispatcher {
    fun register(consumer: HeloActionConsumer<BrowserAction>)

    fun unregister(consumer: HeloActionConsumer<BrowserAction>)
}

@ServiceBinding(ActionDispatcher::class)
class BrowserActionDispatcher : ActionDispatcher {
    override fun register(consumer: HeloActionConsumer<BrowserAction>) {
        // Keyed by BrowserAction's class, so this consumer receives only messages of that type.
        GlobalActions.globalDispatcher.register(BrowserAction::class.java, consumer)
    }

    override fun unregister(consumer: HeloActionConsumer<BrowserAction>) {
        GlobalActions.globalDispatcher.unregister(BrowserAction::class.java, consumer)
    }
}
