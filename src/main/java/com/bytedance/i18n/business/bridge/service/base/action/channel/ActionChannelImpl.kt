/*
 * Carries ActionEvents between pages through one ActionDispatcher that this class owns. dispatch
 * passes each event to that dispatcher. register and unregister add or drop listeners keyed by the
 * ActionEvent class, so a listener hears the events dispatched while it is registered. observe
 * pairs register with a lifecycle observer that undoes it.
 */
package com.bytedance.i18n.business.bridge.service.base.action.channel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer

/**
 * The app's one action channel, held by the service registry; its events go through a dispatcher
 * of its own.
 */
@ServiceBinding(ActionChannel::class)
class ActionChannelImpl : ActionChannel {
    private val dispatcher = ActionDispatcher("ActionChannel")

    override fun dispatch(event: ActionEvent) {
        dispatcher.dispatchAction(event)
    }

    override fun register(consumer: HeloActionConsumer<ActionEvent>) {
        dispatcher.registerConsumer(ActionEvent::class.java, consumer)
    }

    override fun unregister(consumer: HeloActionConsumer<ActionEvent>) {
        dispatcher.unregisterConsumer(ActionEvent::class.java, consumer)
    }

    /**
     * The listener joins at once, whatever state the owner is in, and is removed only when
     * onDestroy arrives.
     */
    override fun observe(owner: LifecycleOwner, consumer: HeloActionConsumer<ActionEvent>) {
        register(consumer)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                unregister(consumer)
            }
        })
    }
}
