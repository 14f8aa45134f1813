package com.bytedance.i18n.im.service

/**
 * Whether a profile shows the entrance to a conversation with its user; looked up through
 * ClassRegistry.
 */
interface IMessageSettings {
    /** True when the entrance shows for a user that may be messaged as allowed says. */
    operator fun invoke(allowed: Boolean): Boolean
}
