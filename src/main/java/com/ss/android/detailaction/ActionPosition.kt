package com.ss.android.detailaction

/**
 * reverse defaults to false, so Java callers may pass just two arguments.
 */
class ActionPosition @JvmOverloads constructor(val paraName: String,
                     val indexV1: Int,
                     val reverse: Boolean = false) {
    /** The names that the share sheets read: the position's name, its index and its flag. */
    @JvmField val name: String = paraName
    @JvmField val index: Int = indexV1
    @JvmField val flag: Boolean = reverse
}
