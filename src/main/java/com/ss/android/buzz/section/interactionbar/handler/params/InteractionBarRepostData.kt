package com.ss.android.buzz.section.interactionbar.handler.params

/**
 * Where the tapped repost button stands on screen (x, y) and its size, for the sheet that opens
 * from it.
 */
class InteractionBarRepostData(
    val location: IntArray,
    val width: Int,
    val height: Int
)
