package com.bytedance.i18n.sdk.actiondispatcher

/**
 * A [HeloAction] under the name that some actions extend.
 */
open class BaseAction(mustHaveConsumer: Boolean = false, allowsMultipleConsumers: Boolean = true) :
    HeloAction(mustHaveConsumer, allowsMultipleConsumers) {
    /** The form Java subclasses call, as for [HeloAction]. */
    constructor(mustHaveConsumer: Boolean, allowsMultipleConsumers: Boolean, defaults: Int, marker: Any?) :
        this(mustHaveConsumer && defaults and 1 == 0, allowsMultipleConsumers || defaults and 2 != 0)
}

/** The same action base under the name that dispatched actions extend. */
typealias DispatchAction = BaseAction
