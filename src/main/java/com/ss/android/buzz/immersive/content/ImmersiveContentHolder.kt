package com.ss.android.buzz.immersive.content

import com.ss.android.buzz.section.interactionbar.BuzzEventListener

/**
 * The immersive card's holder of its sections.
 */
interface ImmersiveContentHolder {
    /** What the holder asks of its action bar: whether it reposts, and who takes the bus's events of its post. */
    interface ImmersiveContentHolderContract {
        fun isRepostEnabled(): Boolean

        fun getActionBarHandler(): BuzzEventListener
    }
}
