package com.ss.android.buzz

/**
 * The size, in dp, of a topic's background picture, which a card head lays at its top right.
 */
object TopicBackgroundSize {
    const val widthDp = 120

    const val heightDp = 60
}
