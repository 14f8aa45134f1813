package com.ss.android.detailaction

/**
 * reverse defaults to false, so Java callers may pass just two arguments.
 */
class ActionPosition @JvmOverloads constructor(val paraName: String,
                     val indexV1: Int,
                     val reverse: Boolean = false)
