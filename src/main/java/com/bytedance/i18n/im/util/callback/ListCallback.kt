package com.bytedance.i18n.im.util.callback

/**
 * Told when a list that was asked to build items has nothing to show.
 */
interface ListCallback {
    fun onEmpty()
}
