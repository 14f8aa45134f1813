package com.bytedance.i18n.sdk.actiondispatcher

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * This dispatcher has no context or fragment, so isContextAlive is always true and actions are
 * never dropped for lifecycle reasons.
 */
object GlobalActions {

    @get:JvmName("globalDispatcher")
    val globalDispatcher = ActionDispatcher("GlobalActionDispatcher")

    fun getGlobalDispatcher(): ActionDispatcher = globalDispatcher

    val dispatcher: ActionDispatcher get() = globalDispatcher
    /**
     * Dispatch action to global dispatch
     *
     * @param action target action to be dispatched
     */
    fun <ACTION : HeloAction> dispatch(action: ACTION) {
        globalDispatcher.dispatchAction(action)
    }

    /**
     * Unlike dispatch, this also reaches consumers registered for supertypes of the action's
     * class.
     */
    fun <ACTION : HeloAction> dispatchToMatching(action: ACTION) {
        globalDispatcher.dispatchToMatching(action)
    }


    /**
     * Observe action from global dispatch
     *
     * @param lifecycleOwner  target to be observe ( activity / fragment )
     * @param actionClazz clazz of target action to be dispatched
     * @param doOnAction  do on action
     */
    fun <ACTION : HeloAction> observe(
        lifecycleOwner: LifecycleOwner,
        actionClazz: Class<ACTION>,
        doOnAction: (ACTION) -> Unit
    ) {
        // Each call wraps the lambda in a new consumer, so repeated calls register separate
        // consumers.
        observe(lifecycleOwner, actionClazz, object : HeloActionConsumer<ACTION>() {
            override fun onAction(action: ACTION) {
                doOnAction(action)
            }
        })
    }

    /**
     * Observe action from global dispatch
     *
     * @param lifecycleOwner  target to be observe ( activity / fragment )
     * @param actionClazz clazz of target action to be dispatched
     * @param heloActionConsumer  consumer of target action
     */
    fun <ACTION : HeloAction> observe(
        lifecycleOwner: LifecycleOwner,
        actionClazz: Class<ACTION>,
        heloActionConsumer: HeloActionConsumer<ACTION>
    ) {
        // The onDestroy observer is added only when this call actually added the consumer, so a
        // duplicate registration adds no second observer.
        val added = globalDispatcher.registerConsumer(actionClazz, heloActionConsumer)
        if (added) {
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    globalDispatcher.unregisterConsumer(actionClazz, heloActionConsumer)
                }
            })
        }
    }
}
