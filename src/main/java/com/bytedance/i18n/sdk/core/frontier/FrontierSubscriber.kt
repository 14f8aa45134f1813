package com.bytedance.i18n.sdk.core.frontier

/**
 * A receiver of the Frontier long connection's messages, registered for the service id it serves.
 */
interface FrontierSubscriber {
    fun serviceId(): Int
}
