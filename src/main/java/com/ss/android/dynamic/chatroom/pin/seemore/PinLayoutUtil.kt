package com.ss.android.dynamic.chatroom.pin.seemore

import android.view.ViewGroup

/**
 * The pinned row changes height as it folds and unfolds; its container (the pin list's parent) is
 * laid out again so that it follows.
 */
object PinLayoutUtil {
    fun adjustParentLayout(parent: ViewGroup?) {
        parent?.requestLayout()
    }

    fun updateMaxWidth(parent: ViewGroup?) = adjustParentLayout(parent)
}
