package com.bytedance.i18n.business.recommend.card

/** Told when the user closes a card of recommended users. */
interface DeleteCallback {
    fun onDelete()
}
