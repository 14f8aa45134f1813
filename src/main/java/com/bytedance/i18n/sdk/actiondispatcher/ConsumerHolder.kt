/*
 * Keeps the consumers of one action class for one dispatcher and calls them in dispatch under the
 * holder's lock. Adds and removals made during a dispatch re-enter the lock when they come from
 * the same thread. They are queued and applied in the finally block. The last action is kept for
 * sticky consumers.
 */
package com.bytedance.i18n.sdk.actiondispatcher

class ConsumerHolder<ACTION : HeloAction>(private val dispatcher: ActionDispatcher) {


    fun hasConsumers() =  consumers.isNotEmpty()

    val consumers = mutableSetOf<HeloActionConsumer<ACTION>>()

    val pendingAdds = mutableSetOf<HeloActionConsumer<ACTION>>()
    val pendingRemovals = mutableSetOf<HeloActionConsumer<ACTION>>()
    var dispatching = false
    @Synchronized fun addConsumer(consumer: HeloActionConsumer<ACTION>) : Boolean {
        // While a dispatch runs, a new consumer waits for the next action.
        val added = if (dispatching) consumer !in consumers && pendingAdds.add(consumer) else consumers.add(consumer)
        if (added) {
            consumer.onRegistered(dispatcher)
            if (consumer.isSticky && dispatcher.isContextAlive()) {
                // Replays the last dispatched action, if there is one, to a sticky consumer at
                // once.
                pendingAction?.let(consumer::onAction)
            }
        }
        return added
    }

    @Synchronized fun removeConsumer(consumer: HeloActionConsumer<ACTION>) {
        val removed = if (dispatching) pendingRemovals.add(consumer) else consumers.remove(consumer)
        if (removed) {
            consumer.onUnregistered(dispatcher)
        }
    }

    private var pendingAction: ACTION? = null

    @Synchronized fun dispatch(action: ACTION) {
        // With a dead context the action is dropped and not kept for sticky replay.
        if (!dispatcher.isContextAlive()){
            return
        }
        if (!action.allowsMultipleConsumers && consumers.size > 1) {
            throw Exception("$action can't have multi consumer,consumer is $consumers ")
        }
        pendingAction = action
        System.currentTimeMillis()
        dispatching = true
        try {
            consumers.forEach {
                it.onAction(action)
            }
        } finally {
            consumers += pendingAdds
            pendingAdds.clear()
            consumers -= pendingRemovals
            pendingRemovals.clear()
            dispatching = false
        }
    }

    companion object
}
