package com.bytedance.i18n.business.follow.callback

/** Told when the user closes the card of recommended users; the card's owner acts on it. */
interface DeleteCallback {
    fun onAction()
}
