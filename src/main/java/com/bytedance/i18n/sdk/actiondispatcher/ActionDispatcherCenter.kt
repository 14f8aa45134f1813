package com.bytedance.i18n.sdk.actiondispatcher

import androidx.lifecycle.LifecycleOwner

/**
 * The app-wide actions, under the name the pages call: it hands each call to GlobalActions.
 */
object ActionDispatcherCenter {
    /** Lets consumer receive the actions of clazz until owner is destroyed. */
    fun <ACTION : HeloAction> register(owner: LifecycleOwner, clazz: Class<ACTION>, consumer: HeloActionConsumer<ACTION>) =
        GlobalActions.observe(owner, clazz, consumer)

    fun <ACTION : HeloAction> dispatch(action: ACTION) = GlobalActions.dispatch(action)
}
