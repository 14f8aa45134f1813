package com.ss.android.detailaction

/** Hears whether an action on a post reached the server. */
interface ActionSentListener {
    fun onActionSent(success: Boolean, shareType: ActionItem, i: Int)
}
