package com.bytedance.i18n.android.feed.immersive.state

/** The repost count that the interaction bar of the card on screen shares with the immersive page. */
object ImmersiveActionState {
    @Volatile
    var count: Int = 0
        private set

    fun updateCount(count: Int) {
        this.count = count
    }
}
