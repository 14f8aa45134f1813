package com.bytedance.i18n

/**
 * What a failed post's error allows: isAllowed when the post may be sent again.
 */
sealed class PublishGate(val isAllowed: Boolean) {
    /** An error that a retry may fix. */
    object Open : PublishGate(true)

    /** An error that no retry fixes (bad file, rejected content). */
    object Closed : PublishGate(false)

    /** The account may not post. */
    object Denied : PublishGate(false)

    /** Retry depends on the account being usable. */
    class Guarded(isAllowed: Boolean) : PublishGate(isAllowed)

    fun canRetry(): Boolean = isAllowed
}
