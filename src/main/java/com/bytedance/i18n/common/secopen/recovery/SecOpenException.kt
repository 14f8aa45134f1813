package com.bytedance.i18n.common.secopen.recovery

/**
 * A failure inside the secure-open module, with the module, key and service in its message.
 */
open class SecOpenException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

/**
 * A config that the module cannot work with.
 */
class IllegalConfigException(message: String) : SecOpenException(message)
