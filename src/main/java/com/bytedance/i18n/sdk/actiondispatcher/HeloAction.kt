package com.bytedance.i18n.sdk.actiondispatcher

/**
 * Base class for Helo Action, represent a common event.
 */
abstract class HeloAction(val mustHaveConsumer: Boolean = false, val allowsMultipleConsumers: Boolean = true)
