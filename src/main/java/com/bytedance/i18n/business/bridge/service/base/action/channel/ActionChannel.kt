package com.bytedance.i18n.business.bridge.service.base.action.channel

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer

/**
 * The channel over which pages send each other [ActionEvent]s, such as "refresh_page" after a
 * web page changed what a native page shows. Each registered listener gets every event.
 */
interface ActionChannel {
    fun dispatch(event: ActionEvent)

    fun register(consumer: HeloActionConsumer<ActionEvent>)

    fun unregister(consumer: HeloActionConsumer<ActionEvent>)

    fun registerConsumer(consumer: HeloActionConsumer<ActionEvent>) = register(consumer)

    /** Registers the listener until the owner is destroyed. */
    fun observe(owner: LifecycleOwner, consumer: HeloActionConsumer<ActionEvent>)
}
