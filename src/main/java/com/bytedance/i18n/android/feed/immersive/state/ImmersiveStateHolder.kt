package com.bytedance.i18n.android.feed.immersive.state

/**
 * Whether the user is on the immersive page, or came in through its entrance; a comment sent from
 * there is marked so. Both are off until the immersive page says otherwise.
 */
object ImmersiveStateHolder {
    private var immersiveMode = false
    private var immersiveEntrance = false

    fun isImmersiveMode(): Boolean = immersiveMode

    fun isImmersiveEntrance(): Boolean = immersiveEntrance

    /** 1 while the repost guide of the immersive page shows, 0 once it is gone. */
    private var repostState: Int = 0

    fun setRepostState(state: Int) {
        repostState = state
    }
}
