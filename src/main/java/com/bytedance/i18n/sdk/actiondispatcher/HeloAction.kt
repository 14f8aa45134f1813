package com.bytedance.i18n.sdk.actiondispatcher

/**
 * Base class for Helo Action, represent a common event.
 */
abstract class HeloAction(val mustHaveConsumer: Boolean = false, val allowsMultipleConsumers: Boolean = true) {
    /**
     * The form Java subclasses call: each bit set in defaults (1, then 2) takes that parameter's
     * default instead of the value passed.
     */
    constructor(mustHaveConsumer: Boolean, allowsMultipleConsumers: Boolean, defaults: Int, marker: Any?) :
        this(mustHaveConsumer && defaults and 1 == 0, allowsMultipleConsumers || defaults and 2 != 0)
}
