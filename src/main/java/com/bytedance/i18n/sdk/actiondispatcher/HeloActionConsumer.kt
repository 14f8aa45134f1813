/*
 * Base for an action receiver that counts how many times it is registered with each dispatcher.
 * ConsumerHolder calls onRegistered and onUnregistered. Registration with a second dispatcher is
 * reported as an error through SectionReporter, unless allowsMultipleDispatchers() returns true.
 */
package com.bytedance.i18n.sdk.actiondispatcher

import com.bytedance.i18n.sdk.core.section.config.SectionReporter

abstract class HeloActionConsumer<ACTION : HeloAction> {

    open val isSticky = false

    open val allowsMultipleDispatchers = false

    /** The same switch, for consumers that give it as a function. */
    open fun allowsMultipleDispatchers(): Boolean = allowsMultipleDispatchers

    val dispatcherCounts =  mutableMapOf<ActionDispatcher,Int>()

    private fun checkDispatcherCount() {
        if (dispatcherCounts.size > 1 && !allowsMultipleDispatchers()) {
            SectionReporter.get().reportError( Exception("${this@HeloActionConsumer::class.java.simpleName} only support register to one dispatcher,dispatcher is ${dispatcherCounts.keys}"))
        }
    }

    fun onRegistered(dispatcher: ActionDispatcher) {
        val oldCount = dispatcherCounts[dispatcher]?:0
        dispatcherCounts[dispatcher] = oldCount + 1
        checkDispatcherCount()
    }

    fun onUnregistered(dispatcher: ActionDispatcher) {
        dispatcherCounts[dispatcher]?.let {
            // A count above one is decremented, a count of one removes the dispatcher, and an
            // unknown dispatcher is ignored.
            if (it > 1) {
                dispatcherCounts[dispatcher] = it -1
            } else if (it == 1){
                dispatcherCounts.remove(dispatcher)
            }
        }
    }

    abstract fun onAction(action: ACTION)

}
